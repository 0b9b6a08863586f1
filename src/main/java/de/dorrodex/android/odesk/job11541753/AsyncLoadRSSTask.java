/*
 * Loads an RSS feed off the main thread and shows it in RSSActivity's list. onPreExecute swaps the
 * content view for a loading view, doInBackground parses the feed at the given URL through
 * DOMParser, and onPostExecute installs an RSSAdapter and swaps the views back.
 */
package de.dorrodex.android.odesk.job11541753;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.fennovo.sextoysforeveryone.R;

import de.dorrodex.android.odesk.job11541753.rss.DOMParser;
import de.dorrodex.android.odesk.job11541753.rss.Item;

import java.util.List;

public class AsyncLoadRSSTask extends AsyncTask<Void, Integer, List<Item>> {

  private RSSActivity mActivity;
  private String mFeedURL;

  private View mContent;
  private View mLoading;

  /**
   * Looks up both views at construction, so the activity must already have set its layout.
   */
  public AsyncLoadRSSTask(RSSActivity activity, String feedURL) {
    mActivity = activity;
    mFeedURL = feedURL;
    mContent = mActivity.findViewById(R.id.content);
    mLoading = mActivity.findViewById(R.id.loading);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    mLoading.setVisibility(View.VISIBLE);
    mContent.setVisibility(View.GONE);
  }

  @Override
  protected List<Item> doInBackground(Void... params) {
    List<Item> result = null;
    try {
      result = DOMParser.parse(mFeedURL);
      Log.d(mActivity.getPackageName(), "Loaded " + result.size() + " items");
    } catch (Exception e) {
      Log.e(mActivity.getPackageName(), "Error loading rss feed", e);
      result = null;
    }
    return result;
  }

  @Override
  protected void onPostExecute(List<Item> result) {
    super.onPostExecute(result);
    // A failed load leaves the existing adapter untouched, but the loading view is still hidden
    // below.
    if (result != null) {
      // The Handler is created here on the main thread, so the adapter's thumbnail threads can
      // post view updates back to it.
      mActivity.setListAdapter(new RSSAdapter(mActivity, result, new Handler()));
    }
    mLoading.setVisibility(View.GONE);
    mContent.setVisibility(View.VISIBLE);
  }
}
