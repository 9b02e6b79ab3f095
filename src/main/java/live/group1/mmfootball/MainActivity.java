package live.group1.mmfootball;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Launcher activity. Shows the three feed fragments as pages and holds the settings that the
 * fragments read.
 */
public class MainActivity extends FragmentActivity {

    // Feed host and stream CDN; cdn ends with "/" since "stream/" is appended to it.
    public static String domain = "feeds.mmfootball.example";
    public static String cdn = "https://cdn.mmfootball.example/";
    /**
     * JsonTask sends this as the User-Agent header, and MM Player gets it as the "userAgent"
     * extra.
     */
    public static String useragent = "MMFootball/1.0";

    // The MM Player app: its URI scheme and package.
    public static String playerScheme = "mmplayer";
    public static String xpkg = "com.example.mmplayer";

    // External player page; it already holds a query string, "&live=" and "&ts=" are appended.
    public static String exPlay4 = "https://player.mmfootball.example/play?app=mmfootball";

    /**
     * MM Player receives admobIntID as its "admobINT" extra, and ChooserTest expects it there even
     * with FBad set to 1.
     */
    public static String admobIntID = "admob-interstitial-id";
    public static String fbIntID = "fb-interstitial-id";
    public static String adURL = "https://ads.mmfootball.example/";

    /**
     * These switches are static, so they outlive the activity and are shared by all three pages.
     */
    public static int webAds = 0;
    public static int FBad = 0;
    public static int adMob = 0;
    public static int popAds = 0;

    // Each flag set to 1 adds its button to the player chooser; xPlayer 1 picks MM Player over
    // the full-screen player.
    public static int player1 = 1;
    public static int player2 = 1;
    public static int player3 = 1;
    public static int xPlayer = 1;

    /**
     * The order here must match getItem: 0 is LatestMoviesFragment, 1 is CategoriesFragment and
     * every other position is SeriesFragment.
     */
    static final String[] TITLES = {"Today", "Highlights", "Popular"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // All three pages stay created and resumed, so each loads its feed at start.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        // FragmentPagerAdapter keeps each page's fragment once it is made, so getItem runs only
        // the first time a position is needed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new LatestMoviesFragment();
                } else if (position == 1) {
                    return new CategoriesFragment();
                }
                return new SeriesFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
