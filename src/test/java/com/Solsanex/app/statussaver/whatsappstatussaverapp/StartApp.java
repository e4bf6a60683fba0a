/*
 * Runs the app end to end as a JUnit test and prints a text summary: the action bar title, then
 * one line per tab with its list's item count and, when shown, the page's empty text. It finds
 * each page's list by trying the image-page ids first and falling back to the video-page ids.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The app's start in its host, Robolectric, doing the phone's part and no more: copies the folder
 * given with -Dstorage=DIR into the emulated external storage, starts the launcher activity that
 * the manifest names, and prints what its screen holds. Run by name only:
 * mvn -B -q test -Dtest=StartApp [-Dstorage=DIR]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("storage");
        // Without -Dstorage nothing is copied, and the app sees the emulated storage as it stands.
        if (storage != null) {
            // The copy must come before the launch, because the pages list their folders while the
            // activity is being set up.
            copy(Paths.get(storage), Environment.getExternalStorageDirectory().toPath());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppCompatActivity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launcher).setup().get();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tablayout_main);
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View page = TabbedScreensTest.page(pager, i);
            RecyclerView list = page.findViewById(R.id.recycler_view_image);
            TextView none = page.findViewById(R.id.txtnoimage);
            // Pages built from the image layout, the saved page among them, answer to the image
            // ids; a null here means a page built from the video layout.
            if (list == null) {
                list = page.findViewById(R.id.recycler_view_video);
                none = page.findViewById(R.id.txtnovideo);
            }
            // A line reads, for example, Tab Images: 2 statuses, or shows a zero count followed by
            // the empty text in parentheses.
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ": " + list.getAdapter().getItemCount() + " statuses"
                    + (none.getVisibility() == View.VISIBLE ? " (" + none.getText() + ")" : ""));
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            // The cast lets for-each walk the stream; Files.walk yields each directory before its
            // contents, so createDirectories always runs before files are copied into it.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // relativize gives the path below the source root, which is empty for the root
                // itself; it goes through toString because resolve rejects a Path from another
                // file system.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // COPY_ATTRIBUTES keeps each file's last-modified time, which the lists sort
                    // by.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }
}
