/*
 * Gives each app test a FeedServer over a directory of feed files, with MainActivity's static
 * domain and cdn pointed at it, then starts MainActivity and inspects its three pages through
 * their RecyclerViews, SwipeRefreshLayouts and fragment fields. Feeds load on background threads,
 * while Robolectric runs the main looper only when asked, so waitFor alternates running the looper
 * with short sleeps until a condition holds or ten seconds pass. TODAY, HIGHLIGHTS and POPULAR
 * index SWIP, LIST and the fragment classes in page, so those arrays must stay in pager order.
 */
package live.group1.mmfootball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import feedhost.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts MainActivity against the feed stand-in and drives its pages as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final int TODAY = 0, HIGHLIGHTS = 1, POPULAR = 2;
    static final int[] SWIP = {R.id.latest_swip, R.id.funny_swip, R.id.series_swip};
    static final int[] LIST = {R.id.latest_recyclerView, R.id.funny_recyclerView, R.id.series_recyclerView};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    FeedServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The default feed directory comes from the feeds.dir system property; a test that needs
        // other feeds calls serve or serveFeeds, which replaces this server.
        serve(new File(System.getProperty("feeds.dir")));
        // MainActivity's statics outlive a single test, so flags that tests change are reset here
        // before each one.
        MainActivity.xPlayer = 1;
        MainActivity.FBad = 0;
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    void serve(File root) throws Exception {
        // Closing the previous server first lets a test switch feed roots midway without leaving
        // the old server running.
        if (server != null) {
            server.close();
        }
        server = new FeedServer(root);
        MainActivity.domain = server.host();
        // The trailing slash is needed because the app appends "stream/" to cdn.
        MainActivity.cdn = "https://" + server.host() + "/";
    }

    /** Serves the three feeds given, and nothing else. */
    void serveFeeds(String today, String highlights, String popular) throws Exception {
        File reload = folder.newFolder("x3mmfootball", "reload");
        Files.write(new File(reload, "today.json").toPath(), today.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(reload, "highlights.json").toPath(), highlights.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(reload, "popular.json").toPath(), popular.getBytes(StandardCharsets.UTF_8));
        serve(folder.getRoot());
    }

    /** A post with every field the pages read. */
    static String post(String title, String link) {
        // The post has one category, "8:00 PM", and no quality or tag, so its row reads as "a|8:00
        // PM||" in the feed tests. Title and link are inserted unescaped, so they must not contain
        // quotes.
        return "{\"title\":\"" + title + "\",\"postID\":\"1\",\"image\":\"https://x.example/i.png\","
                + "\"content\":\"c\",\"showAd\":\"1\",\"okBaby\":\"1\",\"published\":\"p\",\"updated\":\"u\","
                + "\"categories\":[\"8:00 PM\"],\"links\":[\"" + link + "\"],"
                + "\"author\":{\"name\":\"n\",\"email\":\"e\",\"image\":\"i\"}}";
    }

    static String feed(String key, String... posts) {
        // For example, feed("today", p) gives {"today":{"posts":[p]}}, and passing no posts gives
        // an empty array.
        return "{\"" + key + "\":{\"posts\":[" + String.join(",", posts) + "]}}";
    }

    /** Starts the app and waits until all three pages have loaded their feeds. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !refreshing(TODAY) && !refreshing(HIGHLIGHTS) && !refreshing(POPULAR));
        return activity;
    }

    boolean refreshing(int page) {
        return activity.<SwipeRefreshLayout>findViewById(SWIP[page]).isRefreshing();
    }

    RecyclerView list(int page) {
        return activity.findViewById(LIST[page]);
    }

    /** Each row as the page shows it: title | time | quality | tag. */
    List<String> rows(int page) {
        RecyclerView list = list(page);
        MoviesAdapter adapter = (MoviesAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only rows that have been laid out have a holder, so every row can be read only while
            // all of them fit on screen; the feeds used here have at most six.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.movie_title) + "|" + text(row, R.id.movie_time) + "|"
                    + text(row, R.id.movie_quality) + "|" + text(row, R.id.movie_tag));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The posts behind the page's rows, as the page parsed them. */
    List<MoviesList> posts(int page) {
        return page == TODAY ? ((LatestMoviesFragment) page(TODAY)).moviesList
                : page == HIGHLIGHTS ? ((CategoriesFragment) page(HIGHLIGHTS)).moviesList
                : ((SeriesFragment) page(POPULAR)).moviesList;
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(int page) {
        Class<?>[] classes = {LatestMoviesFragment.class, CategoriesFragment.class, SeriesFragment.class};
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == classes[page]) {
                return (T) fragment;
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    /** Taps a row as a user would. */
    void tap(int page, int row) {
        // Running the looper first lets pending data changes and layout reach the list before the
        // holder is looked up.
        idle();
        list(page).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Waits for the dialog with this title, as the fragments build it. */
    AlertDialog dialog(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matching the title as well keeps an older dialog that is still showing from ending
            // the wait.
            return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button posted to the main looper before the test checks the
        // results.
        idle();
    }

    /** The next activity the app started; the looper is not run first. */
    Intent started() {
        // getNextStartedActivity consumes the intent, so a second call returns the following one,
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of wall time; once it passes without the condition holding, the
        // assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
