/*
 * Shows the business-variant status screen: a toolbar with an up arrow, a banner ad, and a
 * three-tab pager with an images page, a videos page and a saved-statuses page. Two listeners keep
 * the TabLayout and the ViewPager in step, one in each direction. Because of this, tab positions
 * 0, 1 and 2 must match the order in which addTabs adds the pages. Back and the toolbar up arrow
 * share one path that returns to the images page before leaving. A share menu item sends a
 * plain-text invitation.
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
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.BusinessFragmentSix;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.BusinessFragmentThree;
import com.Solsanex.app.statussaver.whatsappstatussaverapp.fragments.SaveFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class BusinessActivity extends AppCompatActivity {

    private Toolbar toolbarBusiness;
    private TabLayout tabLayoutBusiness;
    private ViewPager viewPagerBusiness;

    private AdView adViewB;
    private AdRequest adRequestB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        toolbarBusiness = findViewById(R.id.toolBarB);
        // The toolbar must become the support action bar before the getSupportActionBar() calls
        // below, which set the title and the up arrow on it.
        setSupportActionBar(toolbarBusiness);
        getSupportActionBar().setTitle("Business WhatsApp Status");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adViewB = findViewById(R.id.banner_business);
        // A default ad request is built, and the banner starts loading as soon as the screen is
        // created.
        adRequestB = new AdRequest.Builder().build();
        adViewB.loadAd(adRequestB);

        // The three tabs are added before addTabs runs, because addTabs reads getTabCount(), which
        // is 3 at that point.
        tabLayoutBusiness =findViewById(R.id.tablayout_business);
        tabLayoutBusiness.addTab(tabLayoutBusiness.newTab().setText("Images"));
        tabLayoutBusiness.addTab(tabLayoutBusiness.newTab().setText("Videos"));
        tabLayoutBusiness.addTab(tabLayoutBusiness.newTab().setText("Saved Status"));
        tabLayoutBusiness.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPagerBusiness =findViewById(R.id.viewPager_business);
        addTabs(viewPagerBusiness);
        // Swiping the pager moves the tab indicator. The tab listener below does the reverse, so
        // both stay on the same position.
        viewPagerBusiness.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutBusiness));
        tabLayoutBusiness.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab position is used directly as the page index: 0 is Images, 1 is Videos and
                // 2 is Saved.
                viewPagerBusiness.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pages are added in tab order, so selecting tab i shows page i. The adapter is given the
     * current tab count, 3.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),tabLayoutBusiness.getTabCount());
        adapter.addFrag(new BusinessFragmentThree(), "Images");
        adapter.addFrag(new BusinessFragmentSix(), "Videos");
        adapter.addFrag(new SaveFragment(), "Save");

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back logic, so from Videos or Saved it first returns to Images.
        // Returning true marks the event as handled.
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
        // Only the share item is acted on here. Its ACTION_SEND intent carries the app name, a
        // message and a store link ending in this app's package name, and is typed text/plain.
        if (id==R.id.share_menubtn){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + "Download The Amazing app and Don't worry about sending images and videos of there's " +
                    "status\n" + "App at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // Every item, share included, is still passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Page 0 is the first page, so back leaves the screen from there. Back from Videos (1) or
        // Saved (2) jumps to Images instead of closing.
        if (viewPagerBusiness.getCurrentItem() == 0){
            super.onBackPressed();
        }
        else if (viewPagerBusiness.getCurrentItem() == 2){
            viewPagerBusiness.setCurrentItem(0);
        }
        else if (viewPagerBusiness.getCurrentItem() ==1){
            viewPagerBusiness.setCurrentItem(0);
        }
        else
            viewPagerBusiness.setCurrentItem(viewPagerBusiness.getCurrentItem());
    }
}
