/*
 * Shows the podcast feed named by the feed_url string as a list and opens a player for the tapped
 * entry.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.fennovo.sextoysforeveryone.R;

import de.dorrodex.android.odesk.job11541753.rss.Item;

public class RSSActivity extends ListActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    try {
      // Must follow setContentView, since the task's constructor looks up views in this layout.
      new AsyncLoadRSSTask(this, getString(R.string.feed_url)).execute((Void) null);
    } catch (Exception e) {
      Log.e(getPackageName(), "Error loading xml", e);
    }
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    Item item = ((RSSAdapter) getListAdapter()).getItem(position);

    // Picks the player by media type: "video/mp4" goes to VideoActivity, as does
    // "application/octet-stream" with a link ending in ".3gp"; "audio/mpeg" goes to AudioActivity;
    // any other type does nothing.
    if (item.mediaType.startsWith("video/") || ("application/octet-stream".equals(item.mediaType) && item.mediaLink.endsWith(".3gp"))) {
      startActivity(new Intent(this, VideoActivity.class).putExtra("item", item));
    } else if (item.mediaType.startsWith("audio/")) {
      startActivity(new Intent(this, AudioActivity.class).putExtra("item", item));
    }
  }
}
