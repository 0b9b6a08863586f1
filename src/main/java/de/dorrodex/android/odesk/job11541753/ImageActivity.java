/*
 * Shows one product's image, picked by the list position in the "position" extra. It reads the
 * item element at that position from the document ProductsActivity parsed, then decodes the asset
 * file named by its image attribute.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.fennovo.sextoysforeveryone.R;

import java.io.InputStream;

import org.w3c.dom.Element;

public class ImageActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image);

    int position = getIntent().getIntExtra("position", -1);
    // -1 is the default when no position was passed.
    if (position == -1) {
      finish();
    } else {
      try {
        Element eElement = (Element) ProductsActivity.xmlDocument.getDocumentElement().getElementsByTagName("item").item(position);
        InputStream stream = getAssets().open(eElement.getAttribute("image"));
        ((ImageView)findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeStream(stream));
        stream.close();
      } catch (Exception e) {
        Log.e(getPackageName(), "Error loading xml", e);
        finish();
      }
    }
    Helper.setupAd(this);

  }
}
