/*
 * Drives the launcher activity under Robolectric against files written into the emulated storage.
 * The first test seeds the status folder with images, videos and a text file, launches, checks the
 * screen's chrome and the fragments' lists, then changes the folder, refreshes both pages and
 * walks every menu item. The second test launches with no files written and checks the empty texts
 * and back navigation across tabs.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import static com.Solsanex.app.statussaver.whatsappstatussaverapp.TabbedScreensTest.page;
import static com.Solsanex.app.statussaver.whatsappstatussaverapp.TabbedScreensTest.refresh;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.BusinessActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.GbActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.HelpActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.MainActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.activities.PrivacyPolicyActivity;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.datamodel.FilesData;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.FragmentOne;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.FragmentTwo;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolves the launch intent from the manifest first, so the test fails if another activity
     * becomes the launcher; setup() takes the activity through create, start and resume.
     */
    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherListsTheFirstMessengersStatusesAndLeadsToEveryScreen() throws Exception {
        String folder = FilesData.OFFICIAL_WHATSAPP_STATUS_LOCATION;
        // The times fix the order: new.jpeg at 3000000 comes before old.jpg at 1000000, and
        // anim.gif at 4000000 before clip.mp4 at 2000000; note.txt, though newest, is in neither
        // list.
        File oldJpg = StatusFiles.write(folder, "old.jpg", 1000000);
        File newJpeg = StatusFiles.write(folder, "new.jpeg", 3000000);
        File mp4 = StatusFiles.write(folder, "clip.mp4", 2000000);
        File gif = StatusFiles.write(folder, "anim.gif", 4000000);
        StatusFiles.write(folder, "note.txt", 5000000);
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tablayout_main)).getTabCount());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.banner_main)).getText());
        // A fresh launch has neither permission granted, so both are requested, in the array's
        // order.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The lists are fetched once here and checked again after the refresh, which shows that
        // the fragments refill the same list objects.
        List<File> images = ReflectionHelpers.callStaticMethod(FragmentTwo.class, "getImageData");
        List<File> videos = ReflectionHelpers.callStaticMethod(FragmentOne.class, "getVideoData");
        assertEquals(Arrays.asList(newJpeg, oldJpg), images);
        assertEquals(Arrays.asList(gif, mp4), videos);

        // Statuses expire and new ones arrive: a refresh lists the folder as it now stands, newest first.
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        View imagesPage = page(pager, 0);
        View videosPage = page(pager, 1);
        // After this change the images are newest.jpg at 6000000 then new.jpeg at 3000000, and the
        // videos are newest.mp4 at 6000000 then clip.mp4 at 2000000.
        assertTrue(oldJpg.delete() && gif.delete());
        File newestJpg = StatusFiles.write(folder, "newest.jpg", 6000000);
        File newestMp4 = StatusFiles.write(folder, "newest.mp4", 6000000);
        assertEquals(2, refresh(imagesPage, R.id.swipelayoutimage, R.id.recycler_view_image));
        assertEquals(Arrays.asList(newestJpg, newJpeg), images);
        assertEquals(2, refresh(videosPage, R.id.swipelayoutvideo, R.id.recycler_view_video));
        assertEquals(Arrays.asList(newestMp4, mp4), videos);

        Class<?>[] screens = {BusinessActivity.class, GbActivity.class, HelpActivity.class, PrivacyPolicyActivity.class};
        int[] items = {R.id.business_menubtn, R.id.gb_menubtn, R.id.help_menubtn, R.id.privacy_menubtn};
        // Items and screens pair by index; getNextStartedActivity removes the intent it returns,
        // so each click is checked against its own start.
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(activity).clickMenuItem(R.id.share_menubtn);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void launcherShowsNoFileTextsAndBackReturnsToTheFirstTab() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager_main);

        // No files were written in this test, so both pages show their empty text.
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.txtnoimage).getVisibility());
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.txtnovideo).getVisibility());
        ((TabLayout) activity.findViewById(R.id.tablayout_main)).getTabAt(2).select();
        // Selecting the third tab moves the pager through the tab listener set in onCreate.
        assertEquals(2, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
