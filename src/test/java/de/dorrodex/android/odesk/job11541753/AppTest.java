/*
 * Robolectric tests that drive the app's activities against a local HTTP file server, which serves
 * stubs/feed for the whole class. AsyncTask work is captured in mTasks instead of running, so each
 * test chooses when the feed load runs; idle() then delivers its results on the main looper. The
 * helpers open the feed, click list rows and read views. Other tests call DOMParser and ImageCache
 * directly, without an activity.
 */
package de.dorrodex.android.odesk.job11541753;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennovo.sextoysforeveryone.R;
import com.sun.net.httpserver.HttpServer;

import de.dorrodex.android.odesk.job11541753.rss.DOMParser;
import de.dorrodex.android.odesk.job11541753.rss.Item;

import feedserver.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Started once before the first test and stopped after the last one, so every test shares it.
   */
  private static HttpServer sFeedServer;

  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  /** Background tasks, held until the test runs them. */
  private final List<Runnable> mTasks = new ArrayList<Runnable>();

  @BeforeClass
  public static void startFeedServer() throws Exception {
    sFeedServer = FeedServer.start(Paths.get("stubs/feed"));
  }

  @AfterClass
  public static void stopFeedServer() {
    // A delay of 0 stops the server without waiting for open exchanges.
    sFeedServer.stop(0);
  }

  private static void idle() {
    // Runs every task posted to the main looper so far, such as AsyncTask results and view
    // updates.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void waitUntil(BooleanSupplier done) throws InterruptedException {
    // Polls at most 100 times with 50 ms pauses, about 5 seconds, idling each round; a condition
    // still false afterwards fails the assert below.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle();
    }
    assertTrue(done.getAsBoolean());
  }

  private static void assertRowColour(View row, int position) {
    // Rows alternate by parity; for example, position 3 gives 3 % 2 = 1 and expects "#e8e9eb".
    assertEquals(Color.parseColor(position % 2 == 0 ? "#db0018" : "#e8e9eb"), ((ColorDrawable) row.getBackground()).getColor());
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static Bitmap bitmap(ImageView view) {
    return ((BitmapDrawable) view.getDrawable()).getBitmap();
  }

  private RSSActivity openFeed() {
    // From here on, each executed AsyncTask is appended to mTasks rather than run; the tests
    // expect the feed load started during setup to be at index 0.
    ShadowPausedAsyncTask.overrideExecutor(mTasks::add);
    return Robolectric.buildActivity(RSSActivity.class).setup().get();
  }

  private RSSActivity loadedFeed() {
    RSSActivity feed = openFeed();
    // Runs the load on the test thread; idle() then lets its result reach the list.
    mTasks.remove(0).run();
    idle();
    return feed;
  }

  /** Clicks a list item and returns the intent it started, or null. */
  private static Intent click(ListActivity list, int position) {
    // Passes no row view and uses the position as the id as well.
    list.getListView().performItemClick(null, position, position);
    // Null when the click started no activity.
    return shadowOf(list).getNextStartedActivity();
  }

  @Test
  public void tabScreenShowsBothTabsAndTheBanner() {
    // Resolves the manifest's launcher for the app package, which must be TabActivity.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fennovo.sextoysforeveryone");
    assertEquals(TabActivity.class.getName(), launch.getComponent().getClassName());
    TabActivity tabs = Robolectric.buildActivity(TabActivity.class, launch).setup().get();

    ShadowTabHost host = shadowOf(tabs.getTabHost());
    // Each entry holds a tab tag, its indicator label and the activity class its content intent
    // targets.
    String[][] expected = {{"podcasts", "Podcasts", RSSActivity.class.getName()}, {"topproducts", "Top products", ProductsActivity.class.getName()}};
    for (String[] tab : expected) {
      TabHost.TabSpec spec = host.getSpecByTag(tab[0]);
      assertEquals(tab[1], shadowOf(spec).getIndicatorLabel());
      assertEquals(tab[2], shadowOf(spec).getContentAsIntent().getComponent().getClassName());
    }
    // The banner is the first child that Helper.setupAd inflates into R.id.ad.
    ImageView banner = (ImageView) ((ViewGroup) tabs.findViewById(R.id.ad)).getChildAt(0);
    assertTrue(banner.getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void podcastFeedListsEachItemWithItsThumbnail() throws Exception {
    RSSActivity feed = openFeed();
    assertEquals(View.VISIBLE, feed.findViewById(R.id.loading).getVisibility());
    assertEquals(View.GONE, feed.findViewById(R.id.content).getVisibility());

    mTasks.remove(0).run();
    idle();
    assertEquals(View.GONE, feed.findViewById(R.id.loading).getVisibility());
    assertEquals(View.VISIBLE, feed.findViewById(R.id.content).getVisibility());
    ListView list = feed.getListView();
    String[] titles = {"Video episode", "Mobile video episode", "Audio episode", "Show notes"};
    // getChildCount counts only rows that are laid out, so all four rows must fit on screen.
    assertEquals(titles.length, list.getChildCount());
    for (int i = 0; i < titles.length; i++) {
      View row = list.getChildAt(i);
      assertEquals(titles[i], text(row, R.id.title));
      assertRowColour(row, i);
      ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
      // Thumbnails arrive asynchronously, so the check waits for the scaled 56-pixel height that
      // the cache test also expects.
      waitUntil(() -> bitmap(thumbnail).getHeight() == 56);
    }
  }

  @Test
  public void videoEpisodePlaysWithAControllerTakenDownOnStop() {
    RSSActivity feed = loadedFeed();
    Intent intent = click(feed, 0);
    assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

    ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
    VideoActivity video = controller.get();
    assertEquals("Video episode", text(video.getWindow().getDecorView(), R.id.title));
    VideoView view = (VideoView) video.findViewById(R.id.video);
    assertEquals("http://localhost:8642/episode1.mp4", shadowOf(view).getVideoURIString());
    // The VideoView keeps its controller in this private field.
    CustomMediaController mediaController = ReflectionHelpers.getField(view, "mMediaController");
    // The host's part: a real VideoView attaches the controller once its player opens the video.
    mediaController.setMediaPlayer(view);
    mediaController.setAnchorView(view);
    mediaController.show();
    // hide() does nothing in CustomMediaController, so the controls stay shown.
    mediaController.hide();
    assertTrue(mediaController.isShowing());

    // The test expects stopping the activity to take the controls down through finish().
    controller.pause().stop();
    assertFalse(mediaController.isShowing());
  }

  @Test
  public void audioEpisodePlaysWithItsController() {
    RSSActivity feed = loadedFeed();
    Intent intent = click(feed, 2);
    assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
    // Gives the shadow player a 60000 ms track with no preparation delay for the episode's source.
    // It is registered before the activity sets that data source.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8642/episode3.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));

    AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
    // Lets the prepared callback run, which builds the controller and starts playback.
    idle();
    assertEquals("Audio episode", text(audio.getWindow().getDecorView(), R.id.title));
    MediaPlayer player = ReflectionHelpers.getField(audio, "mMediaPlayer");
    assertTrue(player.isPlaying());
    CustomMediaController mediaController = ReflectionHelpers.getField(audio, "mMediaController");
    assertTrue(mediaController.isShowing());
    // mAnchor is MediaController's private anchor field; it must be the activity's R.id.controller
    // view.
    assertEquals(audio.findViewById(R.id.controller), ReflectionHelpers.getField(mediaController, "mAnchor"));
  }

  @Test
  public void topProductsListsTheAssetItems() {
    ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
    ListView list = products.getListView();
    String[] titles = {"Silk Blindfold", "Feather Tickler", "Massage Oil"};
    assertEquals(titles.length, list.getChildCount());
    for (int i = 0; i < titles.length; i++) {
      assertEquals(titles[i], text(list.getChildAt(i), R.id.title));
      assertRowColour(list.getChildAt(i), i);
    }
  }

  @Test
  public void productPictureShowsTheItemsAssetAndTheBanner() {
    ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
    Intent intent = click(products, 1);

    ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    assertFalse(image.isFinishing());
    // Row 1's picture is expected to have colour "#ef6c00" at pixel (0, 0).
    assertEquals(Color.parseColor("#ef6c00"), bitmap((ImageView) image.findViewById(R.id.image)).getPixel(0, 0));
    assertTrue(((ViewGroup) image.findViewById(R.id.ad)).getChildAt(0) instanceof ImageView);
  }

  @Test
  public void imageWithoutPositionFinishes() {
    // Only create() runs, and the intent carries no position, so the activity is expected to
    // finish itself at once.
    assertTrue(Robolectric.buildActivity(ImageActivity.class).create().get().isFinishing());
  }

  @Test
  public void clickOpensVideoForThreeGpBinariesAndNothingForOtherTypes() {
    RSSActivity feed = loadedFeed();
    assertEquals(VideoActivity.class.getName(), click(feed, 1).getComponent().getClassName());
    // Row 3, "Show notes", must start no activity.
    assertNull(click(feed, 3));
  }

  @Test
  public void feedThatCannotBeLoadedLeavesAnEmptyListShown() {
    RSSActivity feed = openFeed();
    // Drops the load queued by setup, so index 0 is the task for a file the server answers with
    // 404.
    mTasks.clear();
    new AsyncLoadRSSTask(feed, "http://localhost:8642/missing.xml").execute((Void) null);
    mTasks.remove(0).run();
    idle();
    // A failed load sets no adapter, but it still hides the loading view and shows the content.
    assertNull(feed.getListAdapter());
    assertEquals(View.GONE, feed.findViewById(R.id.loading).getVisibility());
    assertEquals(View.VISIBLE, feed.findViewById(R.id.content).getVisibility());
  }

  @Test
  public void parserKeepsItemsWithoutOptionalFieldsAndAbortsWithoutTitle() throws Exception {
    File feed = mFolder.newFile("feed.xml");
    // An item with only a title keeps all of its optional fields null.
    Files.write(feed.toPath(), "<rss><channel><item><title>Bare</title></item></channel></rss>".getBytes("UTF-8"));
    List<Item> items = DOMParser.parse(feed.toURI().toString());
    assertEquals(1, items.size());
    assertEquals("Bare", items.get(0).title);
    assertNull(items.get(0).description);
    assertNull(items.get(0).thumbnail);
    assertNull(items.get(0).mediaType);
    assertNull(items.get(0).mediaLink);

    // A later item without a title makes the whole parse throw, so no partial list is returned.
    Files.write(feed.toPath(), "<rss><channel><item><title>A</title></item><item><description>No title</description></item></channel></rss>".getBytes("UTF-8"));
    try {
      DOMParser.parse(feed.toURI().toString());
      fail();
    } catch (NullPointerException expected) {
    }
  }

  @Test
  public void imageCacheScalesByPowersOfTwoToTheMaximumHeight() throws Exception {
    String url = new File("stubs/feed/thumbnail.png").toURI().toString();
    // With a 100-pixel height limit, this file is expected to come back 56 pixels high.
    Bitmap bitmap = ImageCache.INSTANCE.getImage(RuntimeEnvironment.getApplication(), url, 100);
    assertEquals(56, bitmap.getHeight());
  }
}
