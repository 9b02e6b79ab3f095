/*
 * Taps the rows of each page and checks where each kind of link leads, using fixed row indexes
 * into the default feed files. .txt and .m3u8 links open the "Select Player" dialog with a
 * resolved playURL, while sponsor, external, YouTube and other links start an ACTION_VIEW intent,
 * some only after one more looper pass. It also covers Popular's loading dialog, rows with no
 * link, and a .txt link whose fetch fails.
 */
package live.group1.mmfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tapped row takes the route its link asks for, on each page. */
public class TapRoutesTest extends AppTestBase {

    /**
     * These are the row positions of each kind of link, the same in all three default feeds.
     */
    static final int TXT = 0, M3U8 = 1, SPONSOR = 2, EXTERNAL = 3, YOUTUBE = 4, OTHER = 5;

    String playURL(int page) {
        return page == TODAY ? ((LatestMoviesFragment) page(TODAY)).playURL
                : page == HIGHLIGHTS ? ((CategoriesFragment) page(HIGHLIGHTS)).playURL
                : ((SeriesFragment) page(POPULAR)).playURL;
    }

    /** Taps the row and checks that the chooser opens for the given stream. */
    void assertChooserFor(int page, int row, String stream) {
        tap(page, row);
        AlertDialog chooser = dialog("Select Player");
        assertEquals(stream, playURL(page));
        chooser.dismiss();
    }

    @Test
    public void txtLinkIsFetchedAndItsBodyNamesTheStream() {
        start();
        // For a .txt link, the stream name is expected to come from the fetched body and be joined
        // to cdn plus "stream/", whereas .m3u8 rows keep their own host.
        String cdn = MainActivity.cdn + "stream/";
        assertChooserFor(TODAY, TXT, cdn + "yangon-live.m3u8");
        assertChooserFor(HIGHLIGHTS, TXT, cdn + "liverpool-live.m3u8");
        assertChooserFor(POPULAR, TXT, cdn + "bayern-live.m3u8");
    }

    @Test
    public void m3u8LinkIsPlayedAsItIs() {
        start();
        String host = "https://" + server.host() + "/stream/";
        assertChooserFor(TODAY, M3U8, host + "city-arsenal.m3u8");
        assertChooserFor(HIGHLIGHTS, M3U8, host + "barca-valencia.m3u8");
        assertChooserFor(POPULAR, M3U8, host + "psg-marseille.m3u8");
    }

    /** Taps the row and checks the link opens outside only once the ad stand-in has answered. */
    void assertOpensOutside(int page, int row, String link, boolean afterAd) {
        tap(page, row);
        // For these links nothing should start until the main looper runs once more, after the ad
        // step has answered; sponsor links pass false and must start at once.
        if (afterAd) {
            assertNull(started());
            idle();
        }
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void sponsorLinkOpensOutsideAtOnce() {
        start();
        assertOpensOutside(TODAY, SPONSOR, "https://ad.sportsnetwork.example/matchday", false);
        assertOpensOutside(HIGHLIGHTS, SPONSOR, "https://ad.linkhost.example/boots", false);
        assertOpensOutside(POPULAR, SPONSOR, "https://promo.sponsorhost.example/jersey", false);
    }

    @Test
    public void externalLinkOpensOutsideAfterTheAd() {
        start();
        assertOpensOutside(TODAY, EXTERNAL, "https://watch.mmfootball.example/real-sevilla.external", true);
        assertOpensOutside(HIGHLIGHTS, EXTERNAL, "https://watch.mmfootball.example/derby.external", true);
        assertOpensOutside(POPULAR, EXTERNAL, "https://watch.mmfootball.example/ajax-psv.external", true);
    }

    @Test
    public void youtubeLinkOpensOutsideAfterTheAd() {
        start();
        assertOpensOutside(TODAY, YOUTUBE, "https://www.youtube.com/watch?v=week15goals", true);
        assertOpensOutside(HIGHLIGHTS, YOUTUBE, "https://www.youtube.com/watch?v=top10saves", true);
        assertOpensOutside(POPULAR, YOUTUBE, "https://www.youtube.com/watch?v=bestgoals", true);
    }

    @Test
    public void otherLinkOpensOutsideAfterTheAd() {
        start();
        assertOpensOutside(TODAY, OTHER, "https://news.mmfootball.example/derby-preview", true);
        assertOpensOutside(HIGHLIGHTS, OTHER, "https://news.mmfootball.example/coach", true);
        assertOpensOutside(POPULAR, OTHER, "https://news.mmfootball.example/transfers", true);
    }

    @Test
    public void popularShowsLoadingUntilTheChooserOpensOrFiveSecondsPass() {
        start();
        tap(POPULAR, TXT);
        ProgressDialog loading = ((SeriesFragment) page(POPULAR)).loadingDialog;
        assertTrue(loading.isShowing());
        assertEquals("Loading. Please wait...", shadowOf(loading).getMessage().toString());
        dialog("Select Player").dismiss();
        assertFalse(loading.isShowing());

        tap(POPULAR, SPONSOR);
        // The field is read again because this tap is expected to create a new loading dialog.
        loading = ((SeriesFragment) page(POPULAR)).loadingDialog;
        // Idling runs the work posted by the sponsor tap before the test checks that the loading
        // dialog is showing.
        idle();
        assertTrue(loading.isShowing());
        // Advancing the looper clock by five seconds, instead of waiting in real time, fires the
        // timeout that closes the dialog.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
    }

    @Test
    public void rowWithoutALinkDoesNothingWhenTapped() throws Exception {
        // One post drops the links key and the other has an empty links array; tapping either is
        // expected to do nothing.
        String noLinks = post("a", "l").replace(",\"links\":[\"l\"]", "");
        String emptyLinks = post("b", "l").replace("[\"l\"]", "[]");
        serveFeeds(feed("today", noLinks, emptyLinks), feed("highlights", noLinks, emptyLinks),
                feed("today", noLinks, emptyLinks));
        start();
        for (int page = TODAY; page <= POPULAR; page++) {
            tap(page, 0);
            tap(page, 1);
        }
        idle();
        assertNull(started());
        // getLatestDialog staying null shows that none of the six taps created a loading dialog or
        // a chooser.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, LatestMoviesFragment.clickPlay);
    }

    @Test
    public void failedTxtFetchOpensNoChooser() throws Exception {
        // Every page gets a single post whose .txt link is expected to fail when fetched.
        String missing = "https://FEED_HOST/streams/missing.txt";
        serveFeeds(feed("today", post("a", missing)), feed("highlights", post("a", missing)),
                feed("today", post("a", missing)));
        start();
        tap(TODAY, 0);
        tap(HIGHLIGHTS, 0);
        // Today and Highlights are expected to report the failure with a toast starting "Error
        // ..", while Popular is checked through its loading dialog closing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error .."));
        tap(POPULAR, 0);
        ProgressDialog loading = ((SeriesFragment) page(POPULAR)).loadingDialog;
        waitFor(() -> !loading.isShowing());
        idle();
        // Every dialog shown during the test is checked, because a chooser could have opened and
        // closed without being the latest dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNotEquals("Select Player", String.valueOf(shadowOf(shown).getTitle()));
        }
    }
}
