/*
 * Builds the rows of the podcast list from parsed feed items, showing each title at once and
 * filling in its thumbnail later from a background thread through ImageCache.
 */
package de.dorrodex.android.odesk.job11541753;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.sextoysforeveryone.R;

import de.dorrodex.android.odesk.job11541753.rss.Item;

import java.util.List;

public class RSSAdapter extends ArrayAdapter<Item> {

  private LayoutInflater mLayoutInflater;

  /**
   * Handler whose thread receives the thumbnail updates; AsyncLoadRSSTask creates it on the main
   * thread.
   */
  private Handler mHandler;

  public RSSAdapter(Context context, List<Item> items, Handler handler) {
    super(context, android.R.layout.simple_list_item_1, items);
    mHandler = handler;
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final View v = mLayoutInflater.inflate(R.layout.main_item, parent, false);
    final Item i = getItem(position);
    ((TextView) v.findViewById(R.id.title)).setText(i.title);

    if (position % 2 == 0) {
      v.setBackgroundColor(Color.parseColor("#db0018"));
    } else {
      v.setBackgroundColor(Color.parseColor("#e8e9eb"));
    }

    // One thread per call fetches the thumbnail, scaled so its height stays at most 100 pixels,
    // while the row is returned right away.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          final ImageView thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
          final Bitmap b = ImageCache.INSTANCE.getImage(getContext(), i.thumbnail, 100);
          // Views may only be changed on the thread that created them, so the bitmap is set via
          // the handler rather than here.
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              thumbnail.setImageBitmap(b);
            }
          });
        } catch (Exception e) {
          // On failure the error is only logged and the thumbnail is left unset.
          Log.e(getContext().getPackageName(), "Error loading thumbnail", e);
        }
      }
    }).start();
    return v;
  }
}
