/*
 * Checks what a tapped cell does on the business and Gb screens. Each test seeds status files,
 * sets up the screen, and binds one cell directly through the list's adapter so its clicks can run
 * without layout. startNext takes the intent that a click queued and builds the target activity
 * from it, so the viewer gets the extras the adapter put. The three tests cover the image viewer,
 * the two ways the video viewer closes, and Save, including a second save from the saved tab.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import static com.Solsanex.app.statussaver.whatsappstatussaverapp.TabbedScreensTest.page;
import static com.Solsanex.app.statussaver.whatsappstatussaverapp.TabbedScreensTest.refresh;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.BusinessActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.GbActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.ImageViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.VideoViewerActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.BusinessFragmentThree;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.GbFragmentTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StatusActionsTest {

    /** The cell that a list shows for the given position, bound by the list's own adapter. */
    private static View cell(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // Creating and binding by hand skips layout, so the cell exists even though the list was
        // never measured.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> viewer) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(viewer.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(viewer, next).setup().get();
    }

    @Test
    public void tappingAnImageOpensItInTheViewer() throws Exception {
        File image = StatusFiles.write(FilesData.BUSINESS_WHATSAPP_STATUS_LOCATION, "shown.jpg", 1000000);
        // Replaces the name bytes written by StatusFiles with a decodable 70 by 50 JPEG, so the
        // viewer can decode it and report those sizes.
        ImageIO.write(new BufferedImage(70, 50, BufferedImage.TYPE_INT_RGB), "jpg", image);
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        View images = page((ViewPager) activity.findViewById(R.id.viewPager_business), 0);
        // indexOf finds the file's position in the page's list, so the right cell is bound
        // whatever else the folder holds.
        cell(images, R.id.recycler_view_image, BusinessFragmentThree.getBusinessImage().indexOf(image)).performClick();

        ImageViewerActivity viewer = startNext(activity, ImageViewerActivity.class);
        assertEquals(image.getPath(), viewer.getIntent().getStringExtra("i_position"));
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image_viewer)).getDrawable();
        assertEquals(70, shown.getIntrinsicWidth());
        assertEquals(50, shown.getIntrinsicHeight());
        assertFalse(viewer.getSupportActionBar().isShowing());
    }

    @Test
    public void tappingAVideoPlaysItUntilTheBackIconOrTheEnd() throws Exception {
        // A .gif is written to show that it is handled as video and lands on the video page, index
        // 1.
        File video = StatusFiles.write(FilesData.GBWHATSAPP_STATUS_LOCATION, "played.gif", 1000000);
        GbActivity activity = Robolectric.buildActivity(GbActivity.class).setup().get();
        View videos = page((ViewPager) activity.findViewById(R.id.viewPager_gb), 1);
        View tapped = cell(videos, R.id.recycler_view_video, GbFragmentTwo.getGBVideoData().indexOf(video));

        tapped.performClick();
        VideoViewerActivity viewer = startNext(activity, VideoViewerActivity.class);
        ShadowVideoView player = shadowOf((VideoView) viewer.findViewById(R.id.video_viewer));
        assertEquals(video.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        viewer.findViewById(R.id.image_back).performClick();
        assertTrue(viewer.isFinishing());

        // A second tap on the same bound cell queues a fresh intent, so the end-of-playback path
        // is checked on a new viewer.
        tapped.performClick();
        viewer = startNext(activity, VideoViewerActivity.class);
        // The test fires the completion callback itself; the viewer must finish when playback
        // ends.
        shadowOf((VideoView) viewer.findViewById(R.id.video_viewer)).getOnCompletionListener().onCompletion(null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void saveCopiesTheStatusAndLeavesASavedOneWhole() throws Exception {
        File image = StatusFiles.write(FilesData.BUSINESS_WHATSAPP_STATUS_LOCATION, "kept.jpg", 1000000);
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_business);
        View images = page(pager, 0);
        cell(images, R.id.recycler_view_image, BusinessFragmentThree.getBusinessImage().indexOf(image))
                .findViewById(R.id.save_status).performClick();

        File saved = new File(Environment.getExternalStorageDirectory() + FilesData.SAVE_Files, "kept.jpg");
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        View savedTab = page(pager, 2);
        // Page 2 lists the save folder once it is refreshed; the saved file is its only entry.
        assertEquals(1, refresh(savedTab, R.id.swipelayoutimage, R.id.recycler_view_image));
        // Saving from the saved tab targets the file's own path, so the copy is skipped; the bytes
        // staying equal show that the file was not truncated.
        cell(savedTab, R.id.recycler_view_image, 0).findViewById(R.id.save_status).performClick();
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
