/*
 * Plays the video of one feed item, passed by RSSActivity as a serialized Item in the "item"
 * extra, in a VideoView with a CustomMediaController, and shows the item's title.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennovo.sextoysforeveryone.R;

import de.dorrodex.android.odesk.job11541753.rss.Item;

public class VideoActivity extends Activity {
  private Item mItem;

  private VideoView mVideoView;
  private CustomMediaController mMediaController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video);

    mVideoView = (VideoView) findViewById(R.id.video);

    mItem = (Item) getIntent().getSerializableExtra("item");
    ((TextView)findViewById(R.id.title)).setText(mItem.title);

    initMediaPlayer();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The controller is null if initMediaPlayer threw before creating it.
    if (mMediaController != null)
      mMediaController.finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Playback starts immediately; any exception during setup is only logged, leaving the screen
   * with just the title.
   */
  private void initMediaPlayer() {
    try {
      mVideoView.setVideoURI(Uri.parse(mItem.mediaLink));
      mMediaController = new CustomMediaController(this);
      mVideoView.setMediaController(mMediaController);
      mVideoView.requestFocus();
      mVideoView.start();
    } catch (Exception e) {
      Log.e(getPackageName(), "Error loading audio track", e);
    }
  }
}
