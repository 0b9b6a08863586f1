/*
 * Hosts the app's two tabs, each running a full activity inside it: the podcast feed in
 * RSSActivity and the product list in ProductsActivity, in that order, then calls Helper.setupAd.
 */
package de.dorrodex.android.odesk.job11541753;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.fennovo.sextoysforeveryone.R;

public class TabActivity extends android.app.TabActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tabs);


    createTabs();
    Helper.setupAd(this);

  }

  private void createTabs() {
    // The tag strings identify tabs within the TabHost; the visible labels come from string
    // resources.
    TabHost.TabSpec spec = getTabHost().newTabSpec("podcasts");
    spec.setIndicator(getString(R.string.podcasts));
    spec.setContent(new Intent(this, RSSActivity.class));
    getTabHost().addTab(spec);

    spec = getTabHost().newTabSpec("topproducts");
    spec.setIndicator(getString(R.string.topproducts));
    spec.setContent(new Intent(this, ProductsActivity.class));
    getTabHost().addTab(spec);
  }
}
