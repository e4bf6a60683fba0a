/*
 * Shows a single image full screen, with the action bar hidden. The image location comes in as a
 * string extra on the launching intent and is parsed as a URI.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;

public class ImageViewerActivity extends AppCompatActivity {

    String imgPath;
    private ImageView imageViewer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        getSupportActionBar().hide();

        // The launching intent must carry extras containing "i_position". Otherwise getExtras() is
        // null and this line throws.
        imgPath = getIntent().getExtras().getString("i_position");
        imageViewer = findViewById(R.id.image_viewer);
        imageViewer.setImageURI(Uri.parse(imgPath));


    }
}
