/*
 * Starts the help and privacy screens alone under Robolectric. The help check finds the help text
 * by its content and expects exactly one view to show it. The privacy check follows the page load:
 * the dialog shows until the web client's onPageFinished runs, back goes through the web history
 * while there is any, and up finishes the activity once there is none.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.HelpActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.PrivacyPolicyActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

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
        // The shadow loads no page, so the test calls onPageFinished itself with the last URL to
        // reach the code that closes the dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(dialog.isShowing());

        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        // With history present, back calls goBack once and the activity stays open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // Up navigation is checked with no history left, and it finishes the activity.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
