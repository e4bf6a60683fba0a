package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.HelpActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.ImageViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.PrivacyPolicyActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.VideoViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SingleScreensTest {

    @Test
    public void helpScreenShowsItsTextAndBanner() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        assertEquals("Help", ((Toolbar) activity.findViewById(R.id.toolBarhelp)).getTitle());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.banner_help)).getText());
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, activity.getString(R.string.help_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void policyPageLoadsBehindTheDialogAndBackWalksItsHistory() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView_policy);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Ad", ((AdView) activity.findViewById(R.id.banner_privacy)).getText());
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertTrue(dialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(dialog.isShowing());

        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageViewerShowsTheFileItIsGiven() throws Exception {
        File image = StatusFiles.write(FilesData.OFFICIAL_WHATSAPP_STATUS_LOCATION, "shown.jpg", 1000000);
        ImageIO.write(new BufferedImage(70, 50, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("i_position", image.getPath());
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_viewer)).getDrawable();
        assertEquals(70, shown.getIntrinsicWidth());
        assertEquals(50, shown.getIntrinsicHeight());
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void videoViewerPlaysTheFileAndClosesFromItsBackIconOrAtTheEnd() throws Exception {
        File video = StatusFiles.write(FilesData.OFFICIAL_WHATSAPP_STATUS_LOCATION, "played.mp4", 1000000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putExtra("v_position", video.getPath());

        VideoViewerActivity activity = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video_viewer));
        assertEquals(video.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        shadowOf((VideoView) activity.findViewById(R.id.video_viewer)).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
