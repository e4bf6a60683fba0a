/*
 * Shows the privacy policy page in a WebView under a toolbar and a banner ad. A progress dialog
 * covers the loading until the page finishes. Back steps through the WebView history before
 * leaving the screen.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private Toolbar toolbarP;
    private WebView webViewP;

    private String url = "https://policy.example/privacy";
    private ProgressDialog progressDialog;

    //ads
    private AdView adViewP;
    private AdRequest adRequestP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        toolbarP = findViewById(R.id.toolBar_privacy);
        webViewP = findViewById(R.id.webView_policy);
        toolbarP.setTitle("Privacy Policy");
        setSupportActionBar(toolbarP);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(4.5f);

        // The dialog is created here and shown just before the page load starts, so it covers the
        // wait.
        progressDialog = new ProgressDialog(this);

        adViewP = findViewById(R.id.banner_privacy);
        adRequestP = new AdRequest.Builder().build();
        adViewP.loadAd(adRequestP);


        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        webViewP.loadUrl(url);
        // When a page finishes loading, the client dismisses the progress dialog, ending the wait
        // state started above.
        webViewP.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up shares the back logic, so it also walks back through the pages visited inside the
        // WebView first.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back goes to the previous page. Only when none remains
        // does the activity close.
        if(webViewP.canGoBack()){
            webViewP.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
