/*
 * Tests the Business and GB status screens under Robolectric by building each activity, placing
 * files in the status or save folders with StatusFiles, and checking what the screens show. Image
 * and video lists are read both from static getters on the fragments and from the counts of the
 * recycler adapters. The two helpers open a pager page and start a refresh, so a test can delete
 * or add files and check that the list is rebuilt. Several tests share the fixed folder paths from
 * FilesData.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.BusinessActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.GbActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.BusinessFragmentSix;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.BusinessFragmentThree;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.GBFragmentOne;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.GbFragmentTwo;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabbedScreensTest {

    /**
     * Returns the root view of the fragment at the given pager position; the cast assumes the
     * adapter's items are fragments.
     */
    static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        // Runs the queued main-thread work so the page's fragment has created its view before it
        // is read; without this, getView can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * Starts a refresh the way a swipe gesture would and returns how many items the page's list
     * then holds.
     */
    static int refresh(View page, int swipeId, int listId) {
        SwipeRefreshLayout swipe = page.findViewById(swipeId);
        // The listener is a private field of SwipeRefreshLayout, so it is read by reflection and
        // called directly instead of faking a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Calling the listener directly means the fragment must clear the spinner before it
        // returns; a refresh that finished later would fail here.
        assertFalse(swipe.isRefreshing());
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void businessScreenListsItsImagesAndVideosNewestFirstAndRefreshes() throws Exception {
        String folder = FilesData.BUSINESS_WHATSAPP_STATUS_LOCATION;
        // The lists are expected to put the file with the larger third argument first: new.jpeg
        // (3000000) comes before old.jpg (1000000).
        File oldJpg = StatusFiles.write(folder, "old.jpg", 1000000);
        File newJpeg = StatusFiles.write(folder, "new.jpeg", 3000000);
        File mp4 = StatusFiles.write(folder, "clip.mp4", 2000000);
        File gif = StatusFiles.write(folder, "anim.gif", 4000000);
        // note.txt has the largest value of the five but appears in neither list, so files are
        // sorted into lists by extension: .jpg and .jpeg are images, .mp4 and .gif are videos.
        StatusFiles.write(folder, "note.txt", 5000000);
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();

        assertEquals("Business WhatsApp Status", activity.getSupportActionBar().getTitle());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tablayout_business)).getTabCount());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.banner_business)).getText());
        // Setting up the activity must have created the save folder under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory() + FilesData.SAVE_Files).isDirectory());
        assertEquals(Arrays.asList(newJpeg, oldJpg), BusinessFragmentThree.getBusinessImage());
        // anim.gif (4000000) comes before clip.mp4 (2000000) because GIFs are counted as videos.
        assertEquals(Arrays.asList(gif, mp4), BusinessFragmentSix.getBusinessVideo());

        ViewPager pager = activity.findViewById(R.id.viewPager_business);
        View images = page(pager, 0);
        // The no-image text stays hidden while the folder holds images.
        assertEquals(View.INVISIBLE, images.findViewById(R.id.txtnoimage).getVisibility());
        assertTrue(oldJpg.delete());
        File later = StatusFiles.write(folder, "later.jpg", 6000000);
        // After old.jpg is removed and later.jpg (6000000) is added, the list holds two items,
        // later.jpg then new.jpeg.
        assertEquals(2, refresh(images, R.id.swipelayoutimage, R.id.recycler_view_image));
        assertEquals(Arrays.asList(later, newJpeg), BusinessFragmentThree.getBusinessImage());

        // Page 1 is the video tab, which has its own swipe layout and list ids.
        View videos = page(pager, 1);
        assertTrue(mp4.delete());
        File laterMp4 = StatusFiles.write(folder, "later.mp4", 6000000);
        assertEquals(2, refresh(videos, R.id.swipelayoutvideo, R.id.recycler_view_video));
        assertEquals(Arrays.asList(laterMp4, gif), BusinessFragmentSix.getBusinessVideo());
    }

    @Test
    public void gbScreenShowsNoFileTextsForAFolderWithoutStatuses() throws Exception {
        // A text file alone gives empty image and video lists, so both no-file texts must show.
        StatusFiles.write(FilesData.GBWHATSAPP_STATUS_LOCATION, "note.txt", 1000000);
        GbActivity activity = Robolectric.buildActivity(GbActivity.class).setup().get();

        assertEquals("GBWhatsApp Statuses", activity.getSupportActionBar().getTitle());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.banner_gb)).getText());
        ViewPager pager = activity.findViewById(R.id.viewPager_gb);
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.txtnoimage).getVisibility());
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.txtnovideo).getVisibility());
    }

    @Test
    public void gbScreenListsItsImagesAndVideos() throws Exception {
        String folder = FilesData.GBWHATSAPP_STATUS_LOCATION;
        File jpg = StatusFiles.write(folder, "gb.jpg", 1000000);
        File mp4 = StatusFiles.write(folder, "gb.mp4", 2000000);
        GbActivity activity = Robolectric.buildActivity(GbActivity.class).setup().get();

        assertEquals(Arrays.asList(jpg), GBFragmentOne.getGbImageData());
        assertEquals(Arrays.asList(mp4), GbFragmentTwo.getGBVideoData());

        // Statuses expire and new ones arrive: a refresh lists the folder as it now stands, newest first.
        ViewPager pager = activity.findViewById(R.id.viewPager_gb);
        View images = page(pager, 0);
        View videos = page(pager, 1);
        assertTrue(jpg.delete());
        File newJpg = StatusFiles.write(folder, "new.jpg", 3000000);
        // new.jpg and new.gif share the value 3000000 but go to different lists, so their tie
        // never decides an order.
        File newGif = StatusFiles.write(folder, "new.gif", 3000000);
        assertEquals(1, refresh(images, R.id.swipelayoutimage, R.id.recycler_view_image));
        assertEquals(Arrays.asList(newJpg), GBFragmentOne.getGbImageData());
        // The video list grows to two: new.gif (3000000) before the untouched gb.mp4 (2000000).
        assertEquals(2, refresh(videos, R.id.swipelayoutvideo, R.id.recycler_view_video));
        assertEquals(Arrays.asList(newGif, mp4), GbFragmentTwo.getGBVideoData());
    }

    @Test
    public void tabsAndPagerMoveTogetherAndBackReturnsToTheFirstTab() {
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout_business);
        ViewPager pager = activity.findViewById(R.id.viewPager_business);

        // Selecting a tab moves the pager, and moving the pager selects the matching tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        // On the Business screen, back from any tab other than the first returns to tab 0 and
        // keeps the activity open; only the up action finishes it.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        pager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gbBackFromTheFirstTabClosesTheScreen() {
        GbActivity activity = Robolectric.buildActivity(GbActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout_gb)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager_gb)).getCurrentItem());

        // On the GB screen, the first back press from tab 1 keeps the screen open, and the second
        // one finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedTabListsTheSaveFolder() throws Exception {
        GbActivity activity = Robolectric.buildActivity(GbActivity.class).setup().get();
        // Page 2 is the saved tab, which reuses the image tab's ids for its no-file text, swipe
        // layout and list.
        View saved = page((ViewPager) activity.findViewById(R.id.viewPager_gb), 2);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.txtnoimage).getVisibility());

        // These files are written after the page is built, so they appear only once a refresh is
        // run.
        StatusFiles.write(FilesData.SAVE_Files, "kept.jpg", 1000000);
        StatusFiles.write(FilesData.SAVE_Files, "kept.mp4", 2000000);
        // Both the .jpg and the .mp4 are counted, so the saved tab lists images and videos
        // together.
        assertEquals(2, refresh(saved, R.id.swipelayoutimage, R.id.recycler_view_image));
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.txtnoimage).getVisibility());
    }

    @Test
    public void shareSendsAPlainTextInviteWithAStoreLink() {
        BusinessActivity activity = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        // Clicking the share menu item must start its activity right away with a send intent.
        shadowOf(activity).clickMenuItem(R.id.share_menubtn);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must begin with the app name on a line of its own and end with a store
        // link built from this app's package name.
        assertTrue(text.startsWith(activity.getString(R.string.app_name) + "\n"));
        assertTrue(text.endsWith("details?id=" + activity.getPackageName()));
    }
}
