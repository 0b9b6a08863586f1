/*
 * Plays the audio of a feed Item passed under the intent extra "item", showing its title while a
 * MediaPlayer prepares its media link asynchronously. When preparation succeeds, onPrepared builds
 * a CustomMediaController, gives it this activity as its MediaPlayerControl, anchors it to
 * R.id.controller and starts playback. After that, the controller's buttons reach the player
 * through the forwarding methods below. mMediaController stays null until the player is prepared,
 * so onStop uses it to decide whether there is anything to take down, and onDestroy releases the
 * player.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.TextView;

import com.fennovo.sextoysforeveryone.R;

import de.dorrodex.android.odesk.job11541753.rss.Item;

public class AudioActivity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaController.MediaPlayerControl {
  /**
   * The launching intent must carry the Item under "item"; its title and mediaLink are read in
   * onCreate.
   */
  private Item mItem;

  private MediaPlayer mMediaPlayer;
  /**
   * Null until onPrepared runs; if preparation fails, it stays null.
   */
  private CustomMediaController mMediaController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.audio);

    mItem = (Item) getIntent().getSerializableExtra("item");
    ((TextView)findViewById(R.id.title)).setText(mItem.title);

    initMediaPlayer();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The controller is only created once the player is prepared, so it also tells whether the
    // player can be stopped.
    if (mMediaController != null) {
      mMediaController.finish();
      mMediaPlayer.stop();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMediaPlayer.release();
  }

  /**
   * Errors here are only logged, leaving the title shown.
   */
  private void initMediaPlayer() {
    try {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnPreparedListener(this);
      mMediaPlayer.setOnErrorListener(this);
      mMediaPlayer.setDataSource(mItem.mediaLink);
      // prepareAsync returns at once, so the listeners are registered before it; otherwise a quick
      // onPrepared or onError could be missed.
      mMediaPlayer.prepareAsync();
    } catch (Exception e) {
      Log.e(getPackageName(), "Error loading audio track", e);
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mMediaController = new CustomMediaController(this);
    mMediaController.setMediaPlayer(this);
    mMediaController.setAnchorView(findViewById(R.id.controller));
    mMediaController.show();
    mMediaPlayer.start();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Log.e(getPackageName(), "Error playing audio track: " + what + ", " + extra);
    // Returning true tells MediaPlayer the error is handled; if preparation failed, onPrepared
    // never runs, so no controls appear.
    return true;
  }

  @Override
  public void start() {
    mMediaPlayer.start();
  }

  @Override
  public void pause() {
    mMediaPlayer.pause();
  }

  @Override
  public int getDuration() {
    return mMediaPlayer.getDuration();
  }

  @Override
  public int getCurrentPosition() {
    return mMediaPlayer.getCurrentPosition();
  }

  @Override
  public void seekTo(int pos) {
    mMediaPlayer.seekTo(pos);
  }

  @Override
  public boolean isPlaying() {
    return mMediaPlayer.isPlaying();
  }

  @Override
  public int getBufferPercentage() {
    // Reports nothing buffered, so the controller draws no secondary progress.
    return 0;
  }

  @Override
  public boolean canPause() {
    // These three constant answers make the controller offer pause and both seek directions at all
    // times.
    return true;
  }

  @Override
  public boolean canSeekBackward() {
    return true;
  }

  @Override
  public boolean canSeekForward() {
    return true;
  }

  @Override
  public int getAudioSessionId() {
    return mMediaPlayer.getAudioSessionId();
  }
}
