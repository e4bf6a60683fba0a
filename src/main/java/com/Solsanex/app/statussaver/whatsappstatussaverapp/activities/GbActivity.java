/*
 * Shows the GB-variant status screen. It has the same structure as the business screen: a toolbar
 * with an up arrow, a banner ad, and a three-tab pager with images, videos and a saved-statuses
 * page. A page-change listener and a tab-selected listener keep the pager and the tabs on the same
 * index. Pages must therefore be added in the same order as the tabs. Back and up share one path
 * that returns to the first page before closing. A share menu item sends a plain-text invitation.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.adapters.ViewPagerAdapter;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.GBFragmentOne;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.GbFragmentTwo;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.SaveFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class GbActivity extends AppCompatActivity {

    private Toolbar tbGB;
    private TabLayout tabLayoutGB;
    private ViewPager viewPagerGB;

    private AdView adViewGb;
    private AdRequest adRequestGb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gb);
        tbGB = findViewById(R.id.toolBarGb);
        // The toolbar must be the support action bar before getSupportActionBar() is used to set
        // the title and the up arrow.
        setSupportActionBar(tbGB);
        getSupportActionBar().setTitle("GBWhatsApp Statuses");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adViewGb = findViewById(R.id.banner_gb);
        // A default ad request is built, and the banner begins loading when the screen is created.
        adRequestGb = new AdRequest.Builder().build();
        adViewGb.loadAd(adRequestGb);

        viewPagerGB = findViewById(R.id.viewPager_gb);

        tabLayoutGB = findViewById(R.id.tablayout_gb);
        // The tabs are created before addGbTabs runs, because that method reads getTabCount(),
        // which returns 3 here.
        tabLayoutGB.addTab(tabLayoutGB.newTab().setText("Images"));
        tabLayoutGB.addTab(tabLayoutGB.newTab().setText("Videos"));
        tabLayoutGB.addTab(tabLayoutGB.newTab().setText("Saved Status"));
        tabLayoutGB.setTabGravity(TabLayout.GRAVITY_FILL);

        addGbTabs(viewPagerGB);
        // Pager swipes update the selected tab. The listener below moves the pager when a tab is
        // tapped.
        viewPagerGB.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutGB));
        tabLayoutGB.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab index equals a page index: 0 is Images, 1 is Videos and 2 is Saved.
                viewPagerGB.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addGbTabs(ViewPager viewPager){
        // Pages are registered in the same order as the tabs, so tab i shows page i. The adapter
        // also receives the tab count, 3.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),tabLayoutGB.getTabCount());
        viewPagerAdapter.addFrag(new GBFragmentOne(),"Images");
        viewPagerAdapter.addFrag(new GbFragmentTwo(),"Videos");
        viewPagerAdapter.addFrag(new SaveFragment(),"Saved");
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same back logic, so it steps back to Images before
        // leaving. Returning true consumes the event.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_share,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The share item sends an ACTION_SEND text/plain intent containing the app name, a message
        // and a store link built from getPackageName().
        if (id==R.id.share_menubtn){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + "Download The Amazing app and Don't worry about sending images and videos of there's " +
                    "status\n" + "App at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // The item is then passed to the superclass in all cases, and that result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen from page 0. From page 1 or 2 it first jumps to page 0.
        if (viewPagerGB.getCurrentItem() == 0){
            super.onBackPressed();
        }
        else if (viewPagerGB.getCurrentItem() == 2){
            viewPagerGB.setCurrentItem(0);
        }
        else if (viewPagerGB.getCurrentItem() ==1){
            viewPagerGB.setCurrentItem(0);
        }
        else
            viewPagerGB.setCurrentItem(viewPagerGB.getCurrentItem());
    }
}
