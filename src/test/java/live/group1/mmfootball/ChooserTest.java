/*
 * Checks each button of the "Select Player" dialog on all three pages by tapping the row with a
 * direct .m3u8 link, pressing a button and reading the intent that was started. The neutral button
 * leads to the MM Player app, to its store page, or to live_2, depending on xPlayer and whether
 * the package is installed. The positive button starts live3, and the negative one opens exPlay4
 * with the stream and a time appended. play2 on Highlights and Popular is checked the same way,
 * and the last test starts the players themselves.
 */
package live.group1.mmfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** The player chooser's buttons, play2 and the two in-app players, on each page that has them. */
public class ChooserTest extends AppTestBase {

    /**
     * This is the row index of the .m3u8 post in each default feed file.
     */
    static final int M3U8 = 1;

    String stream(int page) {
        // These are the stream names of the M3U8 rows, in page order.
        String[] names = {"city-arsenal", "barca-valencia", "psg-marseille"};
        return "https://" + server.host() + "/stream/" + names[page] + ".m3u8";
    }

    /** Opens the chooser from the page's .m3u8 row and presses a button; returns what it started. */
    Intent choose(int page, int button) {
        tap(page, M3U8);
        AlertDialog chooser = dialog("Select Player");
        click(chooser, button);
        assertFalse(chooser.isShowing());
        assertEquals(0, LatestMoviesFragment.clickPlay);
        return started();
    }

    @Test
    public void mmPlayerOpensTheInstalledPlayerApp() {
        PackageInfo player = new PackageInfo();
        player.packageName = MainActivity.xpkg;
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = MainActivity.xpkg;
        // FBad is set to 1 only in this test, and setUp resets it to 0 for the others.
        MainActivity.FBad = 1;
        start();
        // The package is installed after start, so this test passes only if the app checks for it
        // when the button is pressed.
        shadowOf(activity.getPackageManager()).installPackage(player);
        for (int page = TODAY; page <= POPULAR; page++) {
            Intent intent = choose(page, AlertDialog.BUTTON_NEUTRAL);
            assertEquals("mmplayer://play?url=" + stream(page), intent.getDataString());
            assertEquals(MainActivity.useragent, intent.getStringExtra("userAgent"));
            assertEquals(MainActivity.admobIntID, intent.getStringExtra("admobINT"));
        }
    }

    @Test
    public void mmPlayerWithoutTheAppOpensItsStorePage() {
        start();
        for (int page = TODAY; page <= POPULAR; page++) {
            Intent intent = choose(page, AlertDialog.BUTTON_NEUTRAL);
            assertEquals("https://play.google.com/store/apps/details?id=" + MainActivity.xpkg, intent.getDataString());
        }
    }

    @Test
    public void fullScreenPlayerStartsLive2() {
        MainActivity.xPlayer = 0;
        start();
        for (int page = TODAY; page <= POPULAR; page++) {
            Intent intent = choose(page, AlertDialog.BUTTON_NEUTRAL);
            assertEquals(live_2.class.getName(), intent.getComponent().getClassName());
            assertEquals(stream(page), intent.getStringExtra("url"));
        }
    }

    @Test
    public void newPlayerStartsLive3() {
        start();
        for (int page = TODAY; page <= POPULAR; page++) {
            Intent intent = choose(page, AlertDialog.BUTTON_POSITIVE);
            assertEquals(live3.class.getName(), intent.getComponent().getClassName());
            assertEquals(stream(page), intent.getStringExtra("url"));
        }
    }

    @Test
    public void externalPlayerOpensExPlay4WithTheStreamAndTime() {
        start();
        for (int page = TODAY; page <= POPULAR; page++) {
            // ts counts tens of seconds, so it is bracketed between the clock before the tap and
            // the clock after the intent; a clock of 123456789 ms, for example, gives 12345.
            long before = System.currentTimeMillis() / 10000;
            String link = choose(page, AlertDialog.BUTTON_NEGATIVE).getDataString();
            // This reads the number after the last "&ts=", so the stream URL itself must not
            // contain that text.
            long ts = Long.parseLong(link.substring(link.lastIndexOf("&ts=") + 4));
            assertEquals(MainActivity.exPlay4 + "&live=" + stream(page) + "&ts=" + ts, link);
            assertTrue(ts >= before && ts <= System.currentTimeMillis() / 10000);
        }
    }

    @Test
    public void play2OffersMmPlayerOrFullScreenByXPlayer() {
        start();
        tap(HIGHLIGHTS, M3U8);
        // Tapping the .m3u8 rows first gives both pages a stream, which play2 is then expected to
        // play.
        dialog("Select Player").dismiss();
        tap(POPULAR, M3U8);
        dialog("Select Player").dismiss();
        ((CategoriesFragment) page(HIGHLIGHTS)).play2();
        AlertDialog highlight = dialog("Play HighLight");
        // play2's dialog hides its positive button, so only the neutral choice is pressed.
        assertEquals(View.GONE, highlight.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        click(highlight, AlertDialog.BUTTON_NEUTRAL);
        Intent intent = started();
        assertEquals("mmplayer://play?url=" + stream(HIGHLIGHTS), intent.getDataString());
        assertEquals(MainActivity.admobIntID, intent.getStringExtra("admobINT"));

        // xPlayer is changed after start to show that play2 reads it when it runs, not when the
        // page loaded.
        MainActivity.xPlayer = 0;
        ((SeriesFragment) page(POPULAR)).play2();
        click(dialog("Play HighLight"), AlertDialog.BUTTON_NEUTRAL);
        intent = started();
        assertEquals(live_2.class.getName(), intent.getComponent().getClassName());
        assertEquals(stream(POPULAR), intent.getStringExtra("url"));
    }

    @Test
    public void playersPlayTheStreamTheyAreGiven() {
        MainActivity.xPlayer = 0;
        start();
        Intent fullScreen = choose(TODAY, AlertDialog.BUTTON_NEUTRAL);
        Intent newPlayer = choose(HIGHLIGHTS, AlertDialog.BUTTON_POSITIVE);
        // Each player is built with the exact intent the chooser started, so the url extra is
        // checked from the tap through to playback.
        assertPlays(Robolectric.buildActivity(live_2.class, fullScreen).setup().get(), fullScreen);
        assertPlays(Robolectric.buildActivity(live3.class, newPlayer).setup().get(), newPlayer);
    }

    static void assertPlays(Activity player, Intent intent) {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(intent.getStringExtra("url"), video.getVideoURIString());
        // START only means start() was called on the VideoView, not that any media was loaded.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
