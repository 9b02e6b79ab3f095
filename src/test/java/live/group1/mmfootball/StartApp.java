package live.group1.mmfootball;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import feedhost.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric against the feed stand-in, prints the rows of each page and saves
 * a screenshot to target/screenshot.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (FeedServer server = new FeedServer(new File(System.getProperty("feeds.dir")))) {
            MainActivity.domain = server.host();
            MainActivity.cdn = "https://" + server.host() + "/";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.pager);
            int[][] ids = {{R.id.latest_swip, R.id.latest_recyclerView},
                    {R.id.funny_swip, R.id.funny_recyclerView}, {R.id.series_swip, R.id.series_recyclerView}};
            for (int page = 0; page < ids.length; page++) {
                SwipeRefreshLayout swip = activity.findViewById(ids[page][0]);
                long end = System.currentTimeMillis() + 10000;
                while (swip.isRefreshing() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                RecyclerView list = activity.findViewById(ids[page][1]);
                MoviesAdapter adapter = (MoviesAdapter) list.getAdapter();
                Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
                List<MoviesList> links = page == 0 ? ((LatestMoviesFragment) fragment).moviesList
                        : page == 1 ? ((CategoriesFragment) fragment).moviesList : ((SeriesFragment) fragment).moviesList;
                System.out.println("== " + pager.getAdapter().getPageTitle(page) + ": " + adapter.getItemCount() + " rows");
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    MoviesAdapter.ViewHolder row = adapter.createViewHolder(list, 0);
                    adapter.bindViewHolder(row, i);
                    System.out.println(text(row.itemView, R.id.movie_title) + " | " + text(row.itemView, R.id.movie_time)
                            + " | " + text(row.itemView, R.id.movie_quality) + " | " + text(row.itemView, R.id.movie_tag) + " | " + links.get(i).getMovie_link());
                }
            }
            // Gives the row images a moment to load, and the clock time for their fade-in.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }
    }

    private static CharSequence text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText();
    }
}
