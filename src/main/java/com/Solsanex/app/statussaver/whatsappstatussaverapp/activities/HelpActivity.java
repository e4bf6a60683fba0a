/*
 * Shows a static help screen with a titled white-text toolbar, an up arrow that acts as back, and
 * a banner ad loaded with a default request when the screen opens.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends AppCompatActivity {

    private Toolbar toolbarHelp;

    //ads
    private AdView adViewH;
    private AdRequest adRequestH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        toolbarHelp = findViewById(R.id.toolBarhelp);
        // The title and its colour are set on the Toolbar itself before it becomes the support
        // action bar.
        toolbarHelp.setTitle("Help");
        toolbarHelp.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbarHelp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adViewH = findViewById(R.id.banner_help);
        adRequestH = new AdRequest.Builder().build();
        adViewH.loadAd(adRequestH);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like the back button. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
