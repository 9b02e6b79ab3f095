/*
 * Downloads a JSON document from a server whose host comes from MainActivity.domain, turns each
 * post under its "today" object into a MoviesList row, and shows the rows in a staggered grid with
 * pull-to-refresh. onCreateView builds the grid and spinner, and each onResume or swipe calls
 * onRefresh, which creates a JsonTask and parses the body it delivers into a fresh list handed to
 * MoviesAdapter. A tap on a row picks a route from the text of its first link. Some routes run an
 * ad step through Ads.showINTAuto and then open play(), a dialog of player buttons, while others
 * open the link with an ACTION_VIEW intent. The shared fields playURL and the static clickPlay
 * carry the tapped link and the tap count from the row click, through the ad callbacks, to the
 * player buttons.
 */
package live.group1.mmfootball;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mingalartech.android.library.Ads;
import com.mingalartech.android.library.adListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own refresh listener in onCreateView, so a swipe on latest_swip calls
 * onRefresh directly.
 */
public class LatestMoviesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Link of the last tapped row, or the stream URL built from it for .txt links. play() and
     * every player button read it at click time, so a newer tap replaces what an open dialog will
     * play.
     */
    String playURL = null;

    private InterstitialAd mInterstitialAd;
    ProgressDialog loadingDialog;
    /**
     * Static, so every instance of this fragment shares it. It is zeroed by the constructor, by
     * onCreateView and by each player button, and raised by one on each row tap. The .m3u8 and
     * .txt ad callbacks open play() only while it is above zero.
     */
    static int clickPlay = 0;

    /**
     * Built once at construction from MainActivity.domain and built again in each onRefresh, so a
     * domain set after construction is used by the next load.
     */
    String url = "https://"+MainActivity.domain+"/x3mmfootball/reload/today.json";
    /**
     * Context of the inflated view, set in onCreateView. onRefresh, play() and the dialogs all use
     * it, so they need onCreateView to have run first.
     */
    Context c;
    JsonTask jsonTask;
    MoviesAdapter moviesAdapter;
    RecyclerView latest_recyclerView;
    SwipeRefreshLayout latest_swip;
    /**
     * False for one second after each onResume, then set back to true by a delayed Handler task.
     */
    Boolean getJSON = true;
    /**
     * Replaced by a new list on every refresh and again on every response; the adapter is handed
     * the current one.
     */
    List<MoviesList> moviesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Zeroed here too, because the static count outlives a destroyed view, and a leftover
        // count would let an ad callback open play().
        clickPlay = 0;

        View rootView = inflater.inflate(R.layout.fragment_latest_movies, container, false);

        // Counts how many columns about 120 dp wide fit across the screen; calculateNoOfColumns
        // does the rounding.
        int mNoOfColumns = calculateNoOfColumns(rootView.getContext(), 120);

        c = rootView.getContext();

        latest_recyclerView = rootView.findViewById(R.id.latest_recyclerView);

        // Starts empty; rows appear only after a response from onRefresh has been parsed.
        moviesAdapter = new MoviesAdapter(rootView.getContext(), new ArrayList<MoviesList>(0));

        // Both orientations get the same vertical grid. The column count still follows the current
        // width, because it is measured each time the view is created.
        if(rootView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            latest_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(mNoOfColumns,StaggeredGridLayoutManager.VERTICAL));
        }
        else {
            latest_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(mNoOfColumns,StaggeredGridLayoutManager.VERTICAL));
        }

        // Tells RecyclerView that changes to the adapter's contents don't change the view's own
        // size, so it can skip re-measuring itself when items change.
        latest_recyclerView.setHasFixedSize(true);
        latest_recyclerView.setAdapter(moviesAdapter);

        latest_swip = rootView.findViewById(R.id.latest_swip);
        // The spinner shows before any data arrives. The load itself starts in onResume, which
        // runs after this view exists.
        latest_swip.setRefreshing(true);
        latest_swip.setOnRefreshListener(LatestMoviesFragment.this);
        latest_swip.setColorSchemeColors(Color.RED, Color.BLUE, Color.CYAN);

        return rootView;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; this one
     * only resets the shared tap count.
     */
    public LatestMoviesFragment() {
        clickPlay = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always reloads the list.
        onRefresh();
        getJSON = false;

        // A Handler built without a Looper binds to the calling thread's looper, which is the main
        // thread here. The task flips getJSON back after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set it again to true after the delay
                getJSON = true;

            }
        }, 1000);

    }

    /**
     * Converts the screen width from pixels to dp, divides it by the wanted column width and
     * rounds to the nearest whole number. For example, 1080 px at density 2.625 is about 411.4 dp,
     * and 411.4 / 120 = 3.43; adding 0.5 gives 3.93, which casts to 3 columns. A 1200 px screen at
     * density 1.5 is 800 dp, giving 6.67 + 0.5 = 7.17, so 7 columns.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
    }


    @Override
    public void onRefresh() {

        // Each call starts a new download: it shows the spinner, rebuilds the URL and creates a
        // JsonTask. That task hands the body to onSuccess, or an exception to onFailure.
        latest_swip.setRefreshing(true);

        moviesList = new ArrayList<>();
        url = "https://"+MainActivity.domain+"/x3mmfootball/reload/today.json";
        jsonTask = new JsonTask(url, c, new OnEventListener<String>() {
            public void onSuccess(String object) {
                // A fresh list per response too, so two loads that overlap don't add their rows
                // to one list.
                moviesList = new ArrayList<>();
                try{
                    // Throws JSONException if the body is not a JSON object or has no "today"
                    // object. The outer catch then only stops the spinner, so rows from an earlier
                    // load stay on screen.
                    JSONObject jObject = new JSONObject(object);

                       JSONObject jsonObject = jObject.getJSONObject("today");

                    JSONArray jArray = null;
                    JSONArray json_links = null;
                    JSONArray json_cats = null;
                    String[] cats = null;

                        try {
                            // A missing "posts" array throws here. The catch below then stops the
                            // spinner without touching the adapter.
                            jArray = jsonObject.getJSONArray("posts");
                            // Each array is sized to the post count, and index i holds the fields
                            // of post i.
                            String[] json_title = new String[jArray.length()];
                            String[] json_postid = new String[jArray.length()];
                            String[] json_image = new String[jArray.length()];
                            String[] json_content = new String[jArray.length()];
                            String[] json_showad = new String[jArray.length()];
                            String[] json_okbaby = new String[jArray.length()];

                            String[] json_published = new String[jArray.length()];
                            String[] json_updated = new String[jArray.length()];

                            String[] json_time = new String[jArray.length()];
                            String[] json_cat = new String[jArray.length()];
                            String[] json_server = new String[jArray.length()];
                            String[] json_server_name = new String[jArray.length()];
                            String[] json_qty = new String[jArray.length()];
                            String[] json_tag = new String[jArray.length()];
                            String[] movieLink = new String[jArray.length()];

                            Log.d("asasassas",jArray.length()+"");

                            // Any exception in this loop skips the remaining posts. The finally
                            // still refreshes the adapter, and the outer catch then runs. For
                            // example, with three posts where the second lacks "image", getString
                            // throws on the second post, so only the first row is shown.
                            try {

                            for(int i = 0; i < jArray.length(); i++){

                                // title, postID, image, content, showAd, okBaby, published and
                                // updated are all required, because getString throws JSONException
                                // when one is missing. Of these, only title and image reach the
                                // row.
                                json_title[i] = jArray.getJSONObject(i).getString("title");
                                json_postid[i] = jArray.getJSONObject(i).getString("postID");
                                json_image[i] = jArray.getJSONObject(i).getString("image");
                                json_content[i] = jArray.getJSONObject(i).getString("content");
                                json_showad[i] = jArray.getJSONObject(i).getString("showAd");
                                json_okbaby[i] = jArray.getJSONObject(i).getString("okBaby");

                                json_published[i] = jArray.getJSONObject(i).getString("published");
                                json_updated[i] = jArray.getJSONObject(i).getString("updated");

                                // A post without "links" keeps movieLink[i] null, and a tap on
                                // its row does nothing.
                                try {
                                    json_links = jArray.getJSONObject(i).getJSONArray("links");

                                    // only the first link is used
                                    for (int n = 0; n < json_links.length(); n++) {

                                        // An empty links array never enters the loop, so
                                        // movieLink[i] stays null, just as it does for a missing
                                        // array.
                                        if(n == 0) {
                                            movieLink[i] = json_links.getString(n);
                                        }
                                    }

                                } catch (Exception e) {}

                                try {
                                    // Categories are optional; a missing array leaves time,
                                    // quality and tag null. Each category is tested against three
                                    // patterns, and a later match overwrites an earlier one for
                                    // the same field.
                                    json_cats = jArray.getJSONObject(i).getJSONArray("categories");

                                    cats = new String[json_cats.length()];

                                    for (int n = 0; n < json_cats.length(); n++) {

                                        cats[n] = json_cats.getString(n);

                                        // Quality is a category with HD or SD, upper or lower
                                        // case, next to a space; for example, "Premier League HD"
                                        // matches " HD". Mixed case such as " Hd" does not match.
                                        if(cats[n].contains(" HD") ||  cats[n].contains(" SD") || cats[n].contains("HD ") ||  cats[n].contains("SD ") || cats[n].contains(" hd") ||  cats[n].contains(" sd") || cats[n].contains("hd ") ||  cats[n].contains("sd ")){
                                            json_qty[i] = cats[n];
                                        }
                                        // Time is a category with AM or PM, upper or lower case,
                                        // after a space, such as "8:30 PM". One category can fill
                                        // several fields: "8:30 PM HD" sets both time and quality.
                                        if(cats[n].contains(" AM") ||  cats[n].contains(" PM") || cats[n].contains(" am") ||  cats[n].contains(" pm")) {
                                            json_time[i] = cats[n];
                                        }
                                        // A category with an underscore becomes the tag with every
                                        // underscore removed, so "Live_Now" gives "LiveNow".
                                        // replaceAll takes a regex, but "_" has no special meaning
                                        // in one.
                                        if(cats[n].contains("_")) {
                                            json_tag[i] = cats[n].replaceAll("_","");
                                        }
                                    }

                                } catch (Exception e) {}

                                // Row fields come from the parsed arrays, and any entry left unset
                                // is passed as null.
                                moviesList.add(new MoviesList(
                                        json_image[i],
                                        json_title[i],
                                        json_time[i],
                                        json_qty[i],
                                        json_cat[i],
                                        json_tag[i],
                                        movieLink[i]
                                ));
                                // The adapter gets the growing list after each post, so rows
                                // appear one at a time while the loop runs. The list handed over
                                // is the one this response built.
                                moviesAdapter.update(moviesList);

                                // The listener is set again for each post. Every version is the
                                // same, and the last one set handles taps. It reads the tapped
                                // row's own link, so the route depends on the row and not on the
                                // loop.
                                moviesAdapter.setOnCVItemClickListener(new MoviesAdapter.onCVItemClick() {
                                    @Override
                                    public void onItemClick(final MoviesList moviesList) {

                                        // A post with no link has nothing to play.
                                        if(moviesList.getMovie_link() == null) {
                                            return;
                                        }

                                        // Counted before any branch, so the ad callbacks that
                                        // check clickPlay see a value of at least 1.
                                        clickPlay = clickPlay + 1;

                                        // Branches are tested in order and the first substring
                                        // match wins, so a link containing both ".txt" and ".m3u8"
                                        // takes this branch. Here the link names a text file whose
                                        // trimmed body is a stream id, fetched with a second
                                        // JsonTask.
                                        if(moviesList.getMovie_link().contains(".txt")) {

                                            new JsonTask(moviesList.getMovie_link(), c, new OnEventListener<String>() {
                                                public void onSuccess(String object) {

                                                    // With a body of " abc\n", the id is "abc" and the
                                                    // URL is MainActivity.cdn + "stream/abc.m3u8". cdn
                                                    // is used as a prefix with no separator added, so
                                                    // any slash must already be part of it.
                                                    playURL = MainActivity.cdn+"stream/"+object.trim()+".m3u8";

                                                    // showINTAuto gets the ad settings held in
                                                    // MainActivity plus a loading title and message.
                                                    // Both adShown and otherEvent lead to play() while
                                                    // clickPlay is above zero.
                                                    new Ads(getActivity()).showINTAuto(
                                                            MainActivity.webAds,
                                                            MainActivity.FBad,
                                                            MainActivity.adMob,
                                                            MainActivity.admobIntID,
                                                            MainActivity.fbIntID,
                                                            "Loading Sponsor ",
                                                            "Please Wait",
                                                            true,
                                                            "PARAMETER_PASS_HERE",
                                                            MainActivity.popAds,
                                                            MainActivity.adURL,
                                                            new adListener() {
                                                                @Override
                                                                public void adShown(Object ad, Object what) {
                                                                    // A player button zeroes clickPlay, so a callback
                                                                    // that arrives after a player was picked does not
                                                                    // open the dialog again.
                                                                    if(clickPlay > 0) {
                                                                        play();
                                                                    }
                                                                }
                                                                @Override
                                                                public void otherEvent(Object ad, Object what) {
                                                                    if(clickPlay > 0) {
                                                                        play();
                                                                    }
                                                                }
                                                            }
                                                    );
                                                }
                                                // If the text file can't be fetched, the tap ends
                                                // here with no ad and no dialog. clickPlay keeps its
                                                // raised value until something resets it.
                                                public void onFailure(Exception e) {
                                                    try{
                                                        loadingDialog.dismiss();
                                                    }catch (Exception exc){}
                                                }
                                            });
                                        } else if(moviesList.getMovie_link().contains(".m3u8")) {

                                            // A direct stream link is played as it is, through the
                                            // same ad step and play() dialog.
                                            playURL = moviesList.getMovie_link();

                                            new Ads(getActivity()).showINTAuto(
                                                    MainActivity.webAds,
                                                    MainActivity.FBad,
                                                    MainActivity.adMob,
                                                    MainActivity.admobIntID,
                                                    MainActivity.fbIntID,
                                                    "Loading Sponsor ",
                                                    "Please Wait",
                                                    true,
                                                    "PARAMETER_PASS_HERE",
                                                    MainActivity.popAds,
                                                    MainActivity.adURL,
                                                    new adListener() {
                                                        @Override
                                                        public void adShown(Object ad, Object what) {
                                                            if(clickPlay > 0) {
                                                                play();
                                                            }
                                                        }
                                                        @Override
                                                        public void otherEvent(Object ad, Object what) {
                                                            if(clickPlay > 0) {
                                                                play();
                                                            }
                                                        }
                                                    }
                                            );

                                            // Runs as soon as showINTAuto returns, not after the
                                            // ad; any exception from the dismiss is ignored.
                                            try{
                                                loadingDialog.dismiss();
                                            }catch (Exception exc){}

                                        } else if(moviesList.getMovie_link().contains(".external")) {

                                            // .external links skip the player dialog. After the ad
                                            // step, the link is handed to the system with
                                            // ACTION_VIEW, so an app registered for that URI opens
                                            // it.
                                            playURL = moviesList.getMovie_link();

                                            new Ads(getActivity()).showINTAuto(
                                                    MainActivity.webAds,
                                                    MainActivity.FBad,
                                                    MainActivity.adMob,
                                                    MainActivity.admobIntID,
                                                    MainActivity.fbIntID,
                                                    "Loading Sponsor ",
                                                    "Please Wait",
                                                    true,
                                                    "PARAMETER_PASS_HERE",
                                                    MainActivity.popAds,
                                                    MainActivity.adURL,

                                                    new adListener() {
                                                        @Override
                                                        public void adShown(Object ad, Object what) {
                                                            // playURL is read when the callback runs, so tapping
                                                            // another row before then changes what opens.
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                            try{
                                                                loadingDialog.dismiss();
                                                            }catch (Exception e){}
                                                        }
                                                        @Override
                                                        public void otherEvent(Object ad, Object what) {
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                        }
                                                    }
                                            );
                                            try{
                                                loadingDialog.dismiss();
                                            }catch (Exception exc){}

                                        } else if(moviesList.getMovie_link().contains("www.youtube.com")) {

                                            // YouTube links open the same way as .external ones,
                                            // and the system picks an app for the URL.
                                            playURL = moviesList.getMovie_link();

                                            new Ads(getActivity()).showINTAuto(
                                                    MainActivity.webAds,
                                                    MainActivity.FBad,
                                                    MainActivity.adMob,
                                                    MainActivity.admobIntID,
                                                    MainActivity.fbIntID,
                                                    "Loading Sponsor ",
                                                    "Please Wait",
                                                    true,
                                                    "PARAMETER_PASS_HERE",
                                                    MainActivity.popAds,
                                                    MainActivity.adURL,

                                                    new adListener() {
                                                        @Override
                                                        public void adShown(Object ad, Object what) {
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                        }
                                                        @Override
                                                        public void otherEvent(Object ad, Object what) {
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                        }
                                                    }
                                            );
                                            try{
                                                loadingDialog.dismiss();
                                            }catch (Exception exc){}
                                        } else if(moviesList.getMovie_link().contains("ad.sportsnetwork.example")) {

                                            // Links on this host open at once, with no ad step and
                                            // no dialog to dismiss.
                                            playURL = moviesList.getMovie_link();
                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                            playIntent.setData(Uri.parse(playURL));
                                            startActivity(playIntent);

                                        } else {

                                            // Any other link also opens through ACTION_VIEW after
                                            // the ad step.
                                            playURL = moviesList.getMovie_link();

                                            new Ads(getActivity()).showINTAuto(
                                                    MainActivity.webAds,
                                                    MainActivity.FBad,
                                                    MainActivity.adMob,
                                                    MainActivity.admobIntID,
                                                    MainActivity.fbIntID,
                                                    "Loading Sponsor ",
                                                    "Please Wait",
                                                    true,
                                                    "PARAMETER_PASS_HERE",
                                                    MainActivity.popAds,
                                                    MainActivity.adURL,

                                                    new adListener() {
                                                        @Override
                                                        public void adShown(Object ad, Object what) {
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                        }
                                                        @Override
                                                        public void otherEvent(Object ad, Object what) {
                                                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                                            playIntent.setData(Uri.parse(playURL));
                                                            startActivity(playIntent);
                                                        }
                                                    }
                                            );
                                            try{
                                                loadingDialog.dismiss();
                                            }catch (Exception exc){}

                                        }

                                    }
                                });

                                // The spinner is stopped after each post as well, so it ends as
                                // soon as the first row is added.
                                latest_swip.setRefreshing(false);

                                latest_recyclerView.setVisibility(View.VISIBLE);

                            }

                                } finally {
                                // Runs whether the loop ends normally or throws, so rows added
                                // before a bad post are still drawn.
                                moviesAdapter.notifyDataSetChanged();
                                latest_swip.setRefreshing(false);
                                latest_recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // Reached when the "posts" array is missing or a post failed to parse;
                            // rows already handed to the adapter stay.
                            latest_swip.setRefreshing(false);
                            latest_recyclerView.setVisibility(View.VISIBLE);
                }

                } catch (JSONException e) {
                        // Logs the parse error to the system log, then stops the spinner.
                        e.printStackTrace();
                        latest_swip.setRefreshing(false);

                            latest_recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // On a network failure the error is shown and the spinner stops; the rows already
            // shown stay.
            public void onFailure(Exception e) {
                // When the exception has no message, string concatenation shows "ERROR: null".
                Toast.makeText(c, "ERROR: " + e.getMessage(), Toast.LENGTH_LONG).show();
                latest_swip.setRefreshing(false);
            }
        });
    }




    /**
     * Width of the default display in pixels, read through getActivity(), so the fragment must be
     * attached. play() uses it to stretch each dialog button.
     */
    public int getWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Uses a new Random on each call, which returns true or false with about equal odds.
     */
    public boolean getRandomBoolean() {
        Random rand = new Random();
        return rand.nextBoolean();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which maps
     * to false. Flags of 0 request no extra package details.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds and shows the player chooser for playURL, and the flags in MainActivity decide which
     * buttons appear. player1 fills the neutral slot, with MM Player when xPlayer is 1 and
     * FullScreen Player otherwise; player2 fills the positive slot and player3 the negative slot.
     * Each button starts its player, zeroes clickPlay and closes the dialog. With all three flags
     * off, the dialog has only its title and an empty body.
     */
    public void play() {

        try{
            loadingDialog.dismiss();
        } catch (Exception e){}

        AlertDialog.Builder builder = new AlertDialog.Builder(c,R.style.AlertDialogDanger);
        builder.setTitle("Select Player");

        // The dialog body is a ScrollView around a vertical LinearLayout that holds an empty
        // FrameLayout and RelativeLayout, padded 40 px at top and bottom.
        ScrollView scrollView = new ScrollView(c);
        FrameLayout frame_layout = new FrameLayout(c);
        RelativeLayout rel_layout = new RelativeLayout(c);

        final LinearLayout lin_layout = new LinearLayout(c);
        lin_layout.setOrientation(LinearLayout.VERTICAL);

        final ProgressBar pb = new ProgressBar(c);

        lin_layout.setPadding(0, 40, 0, 40);

        lin_layout.addView(frame_layout);
        lin_layout.addView(rel_layout);

        scrollView.addView(lin_layout);

        builder.setView(scrollView);

        if(MainActivity.player1 == 1) {
            if (MainActivity.xPlayer == 1) {

                builder.setNeutralButton("MM Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        PackageManager packageManager = getContext().getPackageManager();

                        if (isPackageInstalled(MainActivity.xpkg, packageManager)) {

                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                            playIntent.setData(Uri.parse(MainActivity.playerScheme + "://play?url=" + playURL));
                            playIntent.putExtra("userAgent", MainActivity.useragent);
                            if(MainActivity.FBad == 1) {
                                playIntent.putExtra("admobINT", MainActivity.admobIntID);
                            }
                            startActivity(playIntent);

                        } else {

                            // Otherwise the store page for that package is opened; if starting it
                            // throws, the scheme intent is tried anyway.
                            try {
                                Log.d("kkkkkkkk", "2");

                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.xpkg));
                                startActivity(playIntent);



                            } catch (Exception e) {

                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(MainActivity.playerScheme + "://play?url=" + playURL));
                                playIntent.putExtra("userAgent", MainActivity.useragent);
                                if(MainActivity.FBad == 1) {
                                    playIntent.putExtra("admobINT", MainActivity.admobIntID);
                                }
                                startActivity(playIntent);

                            }

                        }
                        try {

                            loadingDialog.dismiss();

                        } catch (Exception exc) {

                        }
                        // Reset once the player starts, so the next row tap counts from zero.
                        clickPlay = 0;
                        dialog.dismiss();
                    }
                });
            } else {
                builder.setNeutralButton("FullScreen Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // FullScreen Player is the live_2 activity, which receives the stream as
                        // the "url" extra.
                        Intent intent = new Intent(c, live_2.class);
                        intent.putExtra("url", playURL);
                        c.startActivity(intent);

                        try {

                            loadingDialog.dismiss();

                        } catch (Exception exc) {

                        }
                        clickPlay = 0;
                        dialog.dismiss();
                    }
                });
            }
        }

        if(MainActivity.player2 == 1) {
            builder.setPositiveButton("New Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // New Player is the live3 activity, which receives the same "url" extra.
                    Intent intent = new Intent(c, live3.class);
                    intent.putExtra("url", playURL);
                    c.startActivity(intent);

                    try {

                        loadingDialog.dismiss();

                    } catch (Exception exc) {

                    }
                    clickPlay = 0;
                    dialog.dismiss();
                }
            });
        }

        if(MainActivity.player3 == 1) {
            builder.setNegativeButton("External Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    Intent playIntent = new Intent(Intent.ACTION_VIEW);
                    // The URI is MainActivity.exPlay4, then "&live=" with playURL, then "&ts="
                    // with the time in ten-second steps. At 12,345,678 ms, ts is 1234, so the
                    // value changes every ten seconds.
                    playIntent.setData(Uri.parse(MainActivity.exPlay4+"&live=" + playURL + "" + "&ts="+System.currentTimeMillis()/10000));
                    startActivity(playIntent);

                    try {

                        loadingDialog.dismiss();

                    } catch (Exception exc) {

                    }
                    clickPlay = 0;
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // A button that was never set is still found after show(), only hidden, so any player flag
        // may be off.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setWidth(getWidth());
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setWidth(getWidth());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setWidth(getWidth());

        // The new Handler posts to the main looper, and pb is hidden one second after the dialog
        // shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pb.setVisibility(View.GONE);
            }
        }, 1000);
    }

}
