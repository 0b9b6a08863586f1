package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.view.ViewGroup;

import com.fennovo.sextoysforeveryone.R;

public class Helper {

  /**
   * Fills the activity's R.id.ad view with the banner layout. The banner is a plain placeholder
   * picture; no ad network is used.
   */
  public static void setupAd(Activity activity) {
    // With a non-null root, inflate attaches the banner as the ad view's child.
    activity.getLayoutInflater().inflate(R.layout.ad, (ViewGroup) activity.findViewById(R.id.ad));
  }
}
