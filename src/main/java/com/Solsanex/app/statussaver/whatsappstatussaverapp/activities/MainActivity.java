/*
 * Builds the launcher screen once in onCreate: it sets the toolbar as action bar, asks for any
 * storage permission not yet granted, loads a banner ad, then builds three tabs and a pager with
 * one page per tab. The tab strip and the pager each get a listener that moves the other. The
 * options menu starts the share sheet or another screen, and back walks to the first page before
 * leaving.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.adapters.ViewPagerAdapter;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.FragmentOne;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.FragmentTwo;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.SaveFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The launcher screen: three tabs (images, videos, saved) for the first messenger's statuses, a
 * banner ad, and a menu that leads to every other screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The request array keeps this order, so a fresh install that lacks both asks for read, then
     * write.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Toolbar toolbarMain;
    private TabLayout tabLayoutMain;
    private ViewPager viewPagerMain;

    private AdView adViewMain;
    private AdRequest adRequestMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbarMain = findViewById(R.id.toolBarMain);
        setSupportActionBar(toolbarMain);
        // Runs after setSupportActionBar, so the action bar here is the toolbar just set.
        getSupportActionBar().setTitle(R.string.app_name);
        // The permission request is asynchronous: onCreate goes on at once, so the pages below are
        // built whether or not the user has answered yet.
        askStoragePermissions();

        adViewMain = findViewById(R.id.banner_main);
        adRequestMain = new AdRequest.Builder().build();
        adViewMain.loadAd(adRequestMain);

        // The tabs come first, since the adapter is sized from getTabCount().
        tabLayoutMain = findViewById(R.id.tablayout_main);
        tabLayoutMain.addTab(tabLayoutMain.newTab().setText("Images"));
        tabLayoutMain.addTab(tabLayoutMain.newTab().setText("Videos"));
        tabLayoutMain.addTab(tabLayoutMain.newTab().setText("Saved"));
        tabLayoutMain.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPagerMain = findViewById(R.id.viewPager_main);
        // The adapter's page count is this tab count, 3, so exactly three addFrag calls must
        // follow, one for each position from 0 to 2.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayoutMain.getTabCount());
        // Page order must match tab order: position 0 is the Images tab, so FragmentTwo fills it
        // and FragmentOne fills the Videos tab.
        adapter.addFrag(new FragmentTwo(), "Images");
        adapter.addFrag(new FragmentOne(), "Videos");
        adapter.addFrag(new SaveFragment(), "Saved");
        viewPagerMain.setAdapter(adapter);
        // Both listeners are needed: this one follows swipes to move the tab indicator, and the
        // next one follows tab taps to move the page.
        viewPagerMain.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMain));
        tabLayoutMain.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerMain));
    }

    /**
     * Asks for the storage permissions that are not granted yet; without them the lists stay empty.
     */
    private void askStoragePermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 1 tags the request; with READ granted and WRITE denied, only WRITE is
            // asked for.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both menus inflate into the same menu, the share item first and then the main items.
        menuInflater.inflate(R.menu.menu_share, menu);
        menuInflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_menubtn) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the app name, a line of promotion and a store page address built
            // from getPackageName(), so it follows the installed package.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + "Download The Amazing app and Don't worry about sending images and videos of there's " +
                    "status\n" + "App at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.business_menubtn) {
            startActivity(new Intent(this, BusinessActivity.class));
        } else if (id == R.id.gb_menubtn) {
            startActivity(new Intent(this, GbActivity.class));
        } else if (id == R.id.help_menubtn) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.privacy_menubtn) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        }
        // Every branch falls through to the superclass, which still gets the item after the
        // matching screen has started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from the second or third tab returns to the first; back from the first closes the app.
     */
    @Override
    public void onBackPressed() {
        if (viewPagerMain.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPagerMain.setCurrentItem(0);
        }
    }
}
