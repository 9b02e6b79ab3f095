package live.group1.mmfootball;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric against the feed stand-in, prints the rows of each page and saves
 * a screenshot to target/screenshot.png. Run by the README's start command, not by the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void startAndShow() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = TODAY; page <= POPULAR; page++) {
            List<String> rows = rows(page);
            System.out.println("== " + pager.getAdapter().getPageTitle(page) + ": " + rows.size() + " rows");
            for (int i = 0; i < rows.size(); i++) {
                System.out.println(rows.get(i) + "|" + posts(page).get(i).getMovie_link());
            }
        }
        // Gives the row images a moment to load, and the clock time for their fade-in.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            // Forty rounds of 50 ms give 2 s of real time for the image threads and 2 s of looper
            // clock for the fade-in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw produce real pixels here; the size is the decor
        // view's own.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
