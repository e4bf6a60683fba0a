/*
 * Plays one video full screen, with the action bar hidden. The file path comes from the launching
 * intent's "v_position" extra. Playback starts at once with a media controller, and the screen
 * closes when the video ends or when the back image is tapped.
 */
package com.Solsanex.app.statussaver.whatsappstatussaverapp.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.Solsanex.app.statussaver.whatsappstatussaverapp.R;

public class VideoViewerActivity extends AppCompatActivity {

    private String vidPath;
    private VideoView videoView;
    private MediaController controller;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);

        getSupportActionBar().hide();


        ivBack = findViewById(R.id.image_back);
        // The launching intent must carry extras with "v_position". The value is used as a file
        // path, not as a URI.
        vidPath = getIntent().getExtras().getString("v_position");

        videoView = findViewById(R.id.video_viewer);
        videoView.setVideoPath(vidPath);

        controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setFitsSystemWindows(true);
        // Anchoring the controller to the video view places its playback controls over the video.
        controller.setAnchorView(videoView);
        videoView.start();
        // When playback completes, the activity finishes, returning to the caller without any user
        // action.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });

        // The on-screen back image goes through onBackPressed, so it closes the screen just like
        // the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
