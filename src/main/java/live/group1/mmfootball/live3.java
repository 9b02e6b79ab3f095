/*
 * Plays the stream named by the intent's "url" extra in a VideoView with standard media controls,
 * starting playback as soon as the activity is created; live_2 inherits this unchanged.
 */
package live.group1.mmfootball;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * New Player: plays the stream in the intent's "url" extra.
 */
public class live3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
