/*
 * Lists the products described in the bundled data.xml asset and opens ImageActivity for the one
 * tapped. onCreate parses the asset into the static xmlDocument, which ImageActivity later reads,
 * so a product's image is found by the same list position. The adapter keeps no list of its own:
 * its count and items are read straight from the document's item elements.
 */
package de.dorrodex.android.odesk.job11541753;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.sextoysforeveryone.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProductsActivity extends ListActivity {

  public static Document xmlDocument;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      InputStream stream = getAssets().open("data.xml");
      xmlDocument = dBuilder.parse(stream);
      stream.close();

    } catch (Exception e) {
      // A parse error is only logged; the adapter is still installed.
      Log.e(getPackageName(), "Error loading xml", e);
    }
    setListAdapter(new Adapter());
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    startActivity(new Intent(this, ImageActivity.class).putExtra("position", position));
  }

  /**
   * Passes no backing list to ArrayAdapter; getCount and getItem are overridden to read the
   * document instead.
   */
  private class Adapter extends ArrayAdapter<Element> {

    public Adapter() {
      super(ProductsActivity.this, android.R.layout.simple_list_item_1);
    }

    @Override
    public int getCount() {
      return xmlDocument.getElementsByTagName("item").getLength();
    }

    @Override
    public Element getItem(int position) {
      return (Element) xmlDocument.getElementsByTagName("item").item(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row already carries its ViewHolder as tag, so findViewById runs once per
      // inflated row.
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.product, parent, false);
        convertView.setTag(new ViewHolder(convertView));
      }
      ViewHolder holder = (ViewHolder) convertView.getTag();
      holder.title.setText(getItem(position).getAttribute("title"));
      // Even and odd rows get two alternating background colors, the same pair RSSAdapter uses.
      if (position % 2 == 0) {
        convertView.setBackgroundColor(Color.parseColor("#db0018"));
      } else {
        convertView.setBackgroundColor(Color.parseColor("#e8e9eb"));
      }
      return convertView;
    }

    private class ViewHolder {
      public TextView title;

      public ViewHolder(View v) {
        title = (TextView) v.findViewById(R.id.title);
      }
    }
  }
}
