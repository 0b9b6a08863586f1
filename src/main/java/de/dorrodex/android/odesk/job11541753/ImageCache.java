/*
 * Process-wide cache of downloaded bitmaps keyed by URL, held through soft references so the VM
 * can reclaim them under memory pressure; a cleared entry is simply downloaded again.
 */
package de.dorrodex.android.odesk.job11541753;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
  public static ImageCache INSTANCE = new ImageCache();

  private Map<String, SoftReference<Bitmap>> mCache;

  private ImageCache() {
    // Rows load their thumbnails on their own threads, all through this one map.
    mCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
  }

  /**
   * Downloads twice on a miss: first decoding only the bounds to learn the height, then decoding
   * for real with a power-of-two sample size.
   */
  public Bitmap getImage(Context context, String url, int maxHeight) throws Exception {
    if (!mCache.containsKey(url) || mCache.get(url).get() == null) {
      Log.d("IMAGECACHE", "Not in cache: " + url);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      InputStream stream = new URL(url).openStream();
      BitmapFactory.decodeStream(stream, null, options);
      stream.close();
      int scaleFactor = 1;
      // Doubles until the sampled height fits; e.g. height 450, maxHeight 100: 450, 225 and 112
      // all exceed it, 56 does not, so inSampleSize is 8.
      while (options.outHeight / scaleFactor > maxHeight) {
        scaleFactor *= 2;
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = scaleFactor;
      stream = new URL(url).openStream();
      mCache.put(url, new SoftReference<Bitmap>(BitmapFactory.decodeStream(stream, null, options)));
      stream.close();
    } else {
      Log.d("IMAGECACHE", "Loading from cache: " + url);
    }
    return mCache.get(url).get();
  }
}
