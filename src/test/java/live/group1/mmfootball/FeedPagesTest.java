/*
 * Checks what the three pages show from their feeds: pager titles, the rows parsed from the
 * default feed files, refreshing, repeated resumes during loading, and how a feed missing its
 * object, a post missing a field, and a failed fetch are handled. Rows are compared as
 * title|time|quality|tag strings built by AppTestBase.rows, and links are read from the parsed
 * posts.
 */
package live.group1.mmfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedPagesTest extends AppTestBase {

    @Test
    public void appStartsWithThreePages() {
        start();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Today", pager.getAdapter().getPageTitle(0));
        assertEquals("Highlights", pager.getAdapter().getPageTitle(1));
        assertEquals("Popular", pager.getAdapter().getPageTitle(2));
        assertTrue(page(TODAY) instanceof LatestMoviesFragment);
    }

    @Test
    public void eachPageListsItsFeed() {
        start();
        // Today: lower-case times and qualities count, and underscores leave the tag.
        assertEquals(6, rows(TODAY).size());
        assertEquals("Yangon United vs Shan United|7:30 PM|Full HD|live", rows(TODAY).get(0));
        assertEquals("Man City vs Arsenal|9:00 pm|hd 720|bigmatch", rows(TODAY).get(1));
        // The sponsor row has an empty time, quality and tag; an extra "|" is added to the actual
        // text so that a fixed expected string can end in the empty fields.
        assertEquals("Sponsor: Match Day Offer||||", rows(TODAY).get(2) + "|");
        assertEquals("https://" + server.host() + "/streams/yangon.txt",
                posts(TODAY).get(0).getMovie_link());
        // Highlights and Popular keep the underscores in the tag.
        assertEquals(6, rows(HIGHLIGHTS).size());
        assertEquals("Liverpool 2-1 Chelsea|8:45 PM|Full HD|_replay_", rows(HIGHLIGHTS).get(0));
        assertEquals("Inter 1-1 Milan|10:00 PM|SD 360|", rows(HIGHLIGHTS).get(3));
        assertEquals("https://ad.linkhost.example/boots",
                posts(HIGHLIGHTS).get(2).getMovie_link());
        // Popular reads the "today" object of popular.json.
        assertEquals(6, rows(POPULAR).size());
        assertEquals("Bayern vs Dortmund|11:30 PM|Full HD|_der_klassiker_", rows(POPULAR).get(0));
        assertEquals("PSG vs Marseille|1:45 AM|HD 1080|", rows(POPULAR).get(1));
        assertEquals("https://www.youtube.com/watch?v=bestgoals",
                posts(POPULAR).get(4).getMovie_link());
    }

    @Test
    public void pullToRefreshReplacesTheRows() {
        start();
        ((LatestMoviesFragment) page(TODAY)).onRefresh();
        ((CategoriesFragment) page(HIGHLIGHTS)).onRefresh();
        ((SeriesFragment) page(POPULAR)).onRefresh();
        waitFor(() -> !refreshing(TODAY) && !refreshing(HIGHLIGHTS) && !refreshing(POPULAR));
        // Six rows after the refresh, the same count as at start, shows that the new rows replace
        // the old ones rather than being added after them.
        assertEquals(6, list(TODAY).getAdapter().getItemCount());
        assertEquals(6, list(HIGHLIGHTS).getAdapter().getItemCount());
        assertEquals(6, list(POPULAR).getAdapter().getItemCount());
    }

    @Test
    public void comingBackWhileTheFeedsLoadShowsEachPostOnce() throws Exception {
        start();
        // Leaving and coming back twice in quick succession starts a second load while the
        // first is still under way.
        controller.pause().resume().pause().resume();
        // The sleep lets the overlapping loads from both resumes run on their threads before the
        // spinners are checked; six rows per page then means no post was added twice.
        Thread.sleep(1000);
        waitFor(() -> !refreshing(TODAY) && !refreshing(HIGHLIGHTS) && !refreshing(POPULAR));
        assertEquals(6, list(TODAY).getAdapter().getItemCount());
        assertEquals(6, list(HIGHLIGHTS).getAdapter().getItemCount());
        assertEquals(6, list(POPULAR).getAdapter().getItemCount());
    }

    @Test
    public void feedWithoutItsObjectStopsTheSpinnerWithNoRows() throws Exception {
        // Each file names the wrong object for its page: Today gets "posts", Highlights gets
        // "today" and Popular gets "highlights", so no page finds its posts.
        serveFeeds(feed("posts"), feed("today", post("a", "l")), feed("highlights", post("a", "l")));
        start();
        assertEquals(0, list(TODAY).getAdapter().getItemCount());
        assertEquals(0, list(HIGHLIGHTS).getAdapter().getItemCount());
        assertEquals(0, list(POPULAR).getAdapter().getItemCount());
    }

    @Test
    public void postMissingARequiredFieldKeepsTheEarlierRows() throws Exception {
        // One replacement removes postID and the other removes the author object; each bad post
        // sits between two valid ones.
        String noPostId = post("b", "l").replace("\"postID\":\"1\",", "");
        String noAuthor = post("b", "l").replaceAll(",\"author\":\\{[^}]*\\}", "");
        serveFeeds(feed("today", post("a", "l"), noPostId, post("c", "l")),
                feed("highlights", post("a", "l"), noAuthor, post("c", "l")),
                feed("today", post("a", "l"), noPostId, post("c", "l")));
        start();
        // Only the post before the bad one remains, so parsing is expected to stop at the first
        // bad post and keep what it had already read.
        assertEquals(List.of("a|8:00 PM||"), rows(TODAY));
        assertEquals(List.of("a|8:00 PM||"), rows(HIGHLIGHTS));
        assertEquals(List.of("a|8:00 PM||"), rows(POPULAR));
    }

    @Test
    public void failedFetchShowsTheErrorOnTodayAndStopsTheOtherSpinners() throws Exception {
        // The temporary folder is still empty here, and the test expects every feed request to
        // answer 404.
        serve(folder.getRoot());
        // start() is not used because it also waits on Today's spinner, while this test waits only
        // for the error toast and the other two spinners.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !refreshing(HIGHLIGHTS) && !refreshing(POPULAR));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: HTTP 404"));
    }
}
