package de.dorrodex.android.odesk.job11541753;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennovo.sextoysforeveryone.R;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app at the manifest's launcher, with Robolectric as the Android host and the feed
 * stand-in serving, and prints each tab's label and rows. Not a test: run it with
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  private static Activity launch(Intent intent) throws Exception {
    // asSubclass throws ClassCastException if the intent names a class that is not an Activity.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  @Test
  public void start() throws Exception {
    HttpServer server = FeedServer.start(Paths.get("stubs/feed"));
    Context app = RuntimeEnvironment.getApplication();
    TabActivity tabs = (TabActivity) launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    ShadowTabHost host = shadowOf(tabs.getTabHost());
    // Robolectric's TabHost starts no activity inside a tab; as the host, start each from its intent.
    for (String tag : new String[] {"podcasts", "topproducts"}) {
      ShadowTabHost.ShadowTabSpec spec = shadowOf(host.getSpecByTag(tag));
      ListActivity activity = (ListActivity) launch(spec.getContentAsIntent());
      // Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper so a background
      // feed load can set its adapter.
      for (int i = 0; i < 100 && activity.getListAdapter() == null; i++) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
      }
      System.out.println(spec.getIndicatorLabel());
      ListAdapter rows = activity.getListAdapter();
      for (int i = 0; i < rows.getCount(); i++) {
        // Passing null as convertView makes the adapter build a fresh row for each position.
        System.out.println("  " + ((TextView) rows.getView(i, null, activity.getListView()).findViewById(R.id.title)).getText());
      }
    }
    server.stop(0);
  }
}
