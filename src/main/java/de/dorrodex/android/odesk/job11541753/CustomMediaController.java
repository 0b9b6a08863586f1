package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

/**
 * Keeps the controls on screen while the player shows, instead of hiding them after a few
 * seconds; finish() takes them down.
 */
public class CustomMediaController extends MediaController {

  public CustomMediaController(Context context) {
    super(context);
  }

  @Override
  public void show(int timeout) {
    // Zero means no timeout.
    super.show(0);
  }

  @Override
  public void hide() {
    // Only finish() hides the controls.
  }

  public void finish() {
    // Calls the superclass directly, because the override above does nothing.
    super.hide();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // The controls stay up, so the back key they catch is handed on to the activity.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      // Assumes the controller was built with an Activity context; any other context makes this
      // cast fail.
      return ((Activity) getContext()).dispatchKeyEvent(event);
    }
    return super.dispatchKeyEvent(event);
  }
}
