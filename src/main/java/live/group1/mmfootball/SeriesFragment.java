/*
 * Loads a list of posts from a JSON feed under MainActivity.domain, shows them in a grid, and
 * sends a tapped post to a player, an ad step or another app depending on its link. onCreateView
 * sets up the grid, adapter and pull-to-refresh, and onResume calls onRefresh, whose JsonTask
 * callback parses "today.posts" into MoviesList rows for MoviesAdapter. The click listener picks a
 * route by testing the link text. Stream routes set playURL and, once showINTAuto reports back,
 * call play(), which builds a player dialog from MainActivity flags. playURL, loadingDialog and
 * the static LatestMoviesFragment.clickPlay are shared by the tap handler, the ad callbacks and
 * the dialog buttons.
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

public class SeriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Taken from the inflated view in onCreateView and used later by dialogs, intents and
     * JsonTask, so it is null until the view has been created.
     */
    Context context;
    RecyclerView series_recyclerView;
    SwipeRefreshLayout series_swip;
    /**
     * onRefresh rebuilds this from MainActivity.domain, so each refresh reads the domain as it is
     * at that moment rather than at construction.
     */
    String url = "https://"+MainActivity.domain+"/x3mmfootball/reload/popular.json";
    MoviesAdapter moviesAdapter;
    /**
     * Replaced by a new list at the start of each refresh and again for each feed response, then
     * handed to the adapter as rows are added.
     */
    List<MoviesList> moviesList;

    /**
     * Cleared by onResume and set back to true 1000 ms later.
     */
    Boolean getJSON = true;

    /**
     * The link or stream address chosen for the last tap. The ad callbacks and every player button
     * read it, so it must be set before play() or play2() runs.
     */
    String playURL;
    /**
     * Shown on each tap that has a link. Every dismiss of it is wrapped in a try/catch, so any
     * exception from dismiss is swallowed instead of leaving the callback.
     */
    ProgressDialog loadingDialog;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the feed task created by the most recent onRefresh.
     */
    JsonTask jsonTask;

    /**
     * Starts the shared tap count at zero, so a count left by another screen cannot make an ad
     * callback here open the player dialog.
     */
    public SeriesFragment() {
        LatestMoviesFragment.clickPlay=0;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset again each time the view is built, for the same reason as in the constructor.
        LatestMoviesFragment.clickPlay=0;
        View view = inflater.inflate(R.layout.fragment_series, container, false);

        // Column count for about 120 dp per column. For example, a 1080 px wide screen at density
        // 2.625 is about 411 dp, which gives 3 columns.
        int numberOfColumns = calculateNoOfColumns(view.getContext(),120);
         context= view.getContext();
        series_recyclerView = view.findViewById(R.id.series_recyclerView);

        // The adapter starts empty. onRefresh fills it through update() as each post is parsed.
        moviesAdapter = new MoviesAdapter(view.getContext(), new ArrayList<MoviesList>(0));

        // Both branches set up the same vertical staggered grid. Orientation still changes the
        // layout through numberOfColumns, because the screen width measured above differs between
        // portrait and landscape.
        if (view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            series_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL));

        } else {
            series_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(numberOfColumns, StaggeredGridLayoutManager.VERTICAL));
        }
        // Tells the RecyclerView that its size does not depend on the adapter's contents, so it
        // does not re-measure itself each time rows are added.
        series_recyclerView.setHasFixedSize(true);
        series_recyclerView.setAdapter(moviesAdapter);

        series_swip =  view.findViewById(R.id.series_swip);
        // The spinner is shown at once because onResume calls onRefresh as soon as the fragment
        // becomes visible.
        series_swip.setRefreshing(true);
        series_swip.setOnRefreshListener(this);
        series_swip.setColorSchemeColors(
                Color.RED, Color.BLUE, Color.CYAN);



        return view;
    }

    /**
     * Reloads the feed every time the fragment resumes, including on return from a player activity
     * or an outside app.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        // getJSON stays false for one second after each resume and is then set back to true by the
        // posted Runnable.
        getJSON = false;
        new Handler().postDelayed(new Runnable() {

            @Override public void run() {
                getJSON = true;
            } }, 1000);
    }

    /**
     * Converts the display width from pixels to dp by dividing by density, divides by the column
     * width, and rounds to the nearest whole number. For example, 2340 px at density 2.625 is
     * about 891 dp, and 891 / 120 = 7.43, so adding 0.5 gives 7.93, which truncates to 7.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
    }

    /**
     * Shows the spinner, starts a fresh list and passes the feed URL to JsonTask. onSuccess builds
     * the rows and stops the spinner. onFailure only stops the spinner, so the adapter keeps
     * whatever rows it already showed.
     */
    @Override
    public void onRefresh() {

        series_swip.setRefreshing(true);
        moviesList = new ArrayList<>();

         // Rebuilt from MainActivity.domain on every refresh.
         url = "https://"+MainActivity.domain+"/x3mmfootball/reload/popular.json";


            jsonTask = new JsonTask(url, context, new OnEventListener<String>() {
                @Override
                public void onSuccess(String object_feed) {
                    // A fresh list per response too, so two loads that overlap don't add their
                    // rows to one list.
                    moviesList = new ArrayList<>();

                    try {
                        // The response must be an object with a "today" object inside it. If
                        // either is missing, the JSONException handler at the end stops the
                        // spinner and the adapter is not updated.
                        JSONObject posts = new JSONObject(object_feed).getJSONObject("today");
                        // Getting JSON Array node
                        try {
                            // The arrays below are parallel and indexed by post position, so index
                            // i in each one belongs to post i of "posts".
                            JSONArray arr = posts.getJSONArray("posts");
                            String[] titles = new String[arr.length()];
                            String[] postID = new String[arr.length()];
                            String[] images = new String[arr.length()];
                            String[] content = new String[arr.length()];
                            String[] showAd = new String[arr.length()];
                            String[] okBaby = new String[arr.length()];
                            String[] published = new String[arr.length()];
                            String[] updated = new String[arr.length()];
                            String[] authorName = new String[arr.length()];
                            String[] autherEmail = new String[arr.length()];
                            String[] authorImage = new String[arr.length()];

                            String[] tag= new String[arr.length()];
                            String[] length= new String[arr.length()];
                            String[] time= new String[arr.length()];

                            String[] qual = new String[arr.length()];
                            String[] links = new String[arr.length()];
                            // Each required string field ("title", "postID", "image", "content",
                            // "showAd", "okBaby", "published", "updated") and the "author" object
                            // end the loop when missing. Posts before the first incomplete one
                            // stay in the grid, and that post and every later one are dropped.
                            for (int i = 0; i < arr.length(); i++) {

                                try {
                                    titles[i] = arr.getJSONObject(i).getString("title");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    postID[i] = arr.getJSONObject(i).getString("postID");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    images[i] = arr.getJSONObject(i).getString("image");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    content[i] = arr.getJSONObject(i).getString("content");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    showAd[i] = arr.getJSONObject(i).getString("showAd");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    okBaby[i] = arr.getJSONObject(i).getString("okBaby");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    published[i] = arr.getJSONObject(i).getString("published");
                                }catch (Exception e) {
                                    break;
                                }
                                try {
                                    updated[i] = arr.getJSONObject(i).getString("updated");
                                }catch (Exception e) {
                                    break;
                                }
                                // Categories are sorted by substring. A category containing " HD",
                                // " SD", "HD " or "SD " becomes the quality, one containing " AM"
                                // or " PM" becomes the time, and one containing "_" becomes the
                                // tag. One category can fill more than one slot, and a later match
                                // overwrites an earlier one. For example, "Live HD" sets qual, and
                                // "9:30 PM" sets time.
                                try {
                                    JSONArray catarr = arr.getJSONObject(i).getJSONArray("categories");
                                    String[] categorylist = new String[catarr.length()];
                                    for (int c = 0; c < catarr.length(); c++) {
                                        categorylist[c] = catarr.getString(c);

                                        if(categorylist[c].contains(" HD") || categorylist[c].contains(" SD")|| categorylist[c].contains("HD ") || categorylist[c].contains("SD ")){

                                            qual[i] = categorylist[c];
                                        }
                                        if(categorylist[c].contains(" AM") || categorylist[c].contains(" PM")){

                                            time[i] = categorylist[c];
                                        }
                                        if(categorylist[c].contains("_")){

                                            tag[i] = categorylist[c];
                                        }


                                    }
                                }catch (Exception e) {
                                }


                                try {
                                    // Only the element at index 0 is kept. An empty or missing
                                    // "links" array leaves the link null, which the click handler
                                    // treats as nothing to play.
                                    JSONArray links_arr = arr.getJSONObject(i).getJSONArray("links");
                                    for (int j = 0; j < links_arr.length(); j++) {
                                        if (j == 0) {
                                            links[i]=links_arr.getString(j);
                                             }
                                    }
                                }catch (Exception e) {
                                }


                                // The author fields are required even though they are not passed
                                // to the row. A missing "author" object, or any one of its three
                                // strings, ends the loop like the other required fields.
                                try {
                                    JSONObject author = arr.getJSONObject(i).getJSONObject("author");
                                    authorName[i] = author.getString("name");

                                    autherEmail[i] = author.getString("email");
                                    authorImage[i] = author.getString("image");
                                }catch (Exception e) {
                                    break;
                                }

                                try {

                                    // The row is added and the adapter is updated inside the loop,
                                    // so the grid grows one post at a time as parsing goes on.
                                    moviesList.add(new MoviesList(images[i], titles[i],time[i],qual[i],length[i],tag[i],links[i]));

                                    moviesAdapter.update(moviesList);

                                 // Set again on every row. The listener uses only the tapped
                                 // MoviesList and the fragment's fields, so the one installed on
                                 // any iteration behaves the same.
                                 moviesAdapter.setOnCVItemClickListener(new MoviesAdapter.onCVItemClick() {
                                        @Override
                                        public void onItemClick(MoviesList movieslist) {
                                            // A post with no link has nothing to play, so the tap
                                            // counts nothing and shows no loading dialog.
                                            if (movieslist.getMovie_link() == null) {
                                                return;
                                            }
                                            // Counts this tap. The ad callbacks below call play()
                                            // only while the count is above zero, and each player
                                            // button resets it to zero.
                                            LatestMoviesFragment.clickPlay=LatestMoviesFragment.clickPlay+1;
                                            // Cancelable, so the user can close it. The Runnable
                                            // below closes it after 5000 ms if it is still
                                            // showing, so a slow or silent route does not leave it
                                            // on screen.
                                            loadingDialog = ProgressDialog.show(context, "MM Football Mobile", "Loading. Please wait...", true);
                                            loadingDialog.setCancelable(true);

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                    }
                                                }
                                            }, 5000);
                                            if(movieslist.getMovie_link().contains(".txt")) {

                                                // A ".txt" link is fetched, and its trimmed body is
                                                // used as a stream name. For example, the body
                                                // "abc\n" gives MainActivity.cdn +
                                                // "stream/abc.m3u8".
                                                new JsonTask(movieslist.getMovie_link(), context, new OnEventListener<String>() {
                                                    @Override
                                                    public void onSuccess(String object) {

                                                        playURL = MainActivity.cdn  + "stream/" + object.trim() + ".m3u8";

                                                        // adShown and otherEvent both lead to play(). The
                                                        // dialog opens whether or not an ad appeared, but
                                                        // only while clickPlay is still above zero.
                                                        new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob, MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                            @Override
                                                            public void adShown(Object object, Object object2) {
                                                                if (LatestMoviesFragment.clickPlay > 0) {
                                                                    play();
                                                                }
                                                            }

                                                            @Override
                                                            public void otherEvent(Object object, Object object2) {
                                                                if (LatestMoviesFragment.clickPlay > 0) {
                                                                    play();
                                                                }
                                                            }
                                                        });


                                                    }

                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        try {
                                                            loadingDialog.dismiss();
                                                        }catch (Exception r){

                                                        }
                                                    }
                                                });
                                            }else{
                                                // An ".m3u8" link is already a stream address and is
                                                // used as it is.
                                                if (movieslist.getMovie_link().contains(".m3u8")){
                                                    playURL = movieslist.getMovie_link();
                                                    new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob, MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL , new adListener() {
                                                        @Override
                                                        public void adShown(Object object, Object object2) {
                                                            if (LatestMoviesFragment.clickPlay > 0) {
                                                                play();
                                                            }
                                                        }

                                                        @Override
                                                        public void otherEvent(Object object, Object object2) {
                                                            if (LatestMoviesFragment.clickPlay > 0) {
                                                                play();
                                                            }
                                                        }
                                                    });

                                                    // The loading dialog is closed right after the ad
                                                    // step starts, without waiting for either callback.
                                                    try {
                                                        loadingDialog.dismiss();
                                                    }catch (Exception r){

                                                    }
                                                }else {

                                                    // Links to the app's own ad content
                                                    if (movieslist.getMovie_link().contains("promo.sponsorhost.example")) {
                                                        // Sponsor links open at once with ACTION_VIEW. They
                                                        // skip the ad step and are not passed to play(). The
                                                        // loading dialog is left to the 5000 ms timer.
                                                        playURL = movieslist.getMovie_link();

                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse(playURL));
                                                        startActivity(intent);
                                                    } else {

                                                        // Links marked as external
                                                        if (movieslist.getMovie_link().contains(".external")) {
                                                            playURL = movieslist.getMovie_link();
                                                            // On the ".external" route, both callbacks open
                                                            // playURL in whatever app handles it. Only adShown
                                                            // also closes the loading dialog, but it is closed
                                                            // again just below in either case.
                                                            new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob, MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                                @Override
                                                                public void adShown(Object object, Object object2) {

                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);
                                                                    try {
                                                                        loadingDialog.dismiss();
                                                                    } catch (Exception r) {

                                                                    }

                                                                }

                                                                @Override
                                                                public void otherEvent(Object object, Object object2) {
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            try {
                                                                loadingDialog.dismiss();
                                                            } catch (Exception r) {

                                                            }
                                                        } else if (movieslist.getMovie_link().contains("www.youtube.com")){
                                                            playURL = movieslist.getMovie_link();
                                                            // YouTube links follow the same pattern: an ad step,
                                                            // then ACTION_VIEW from either callback, with no
                                                            // player dialog.
                                                            new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob, MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                                @Override
                                                                public void adShown(Object object, Object object2) {

                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);


                                                                }

                                                                @Override
                                                                public void otherEvent(Object object, Object object2) {
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                          try {
                                                                loadingDialog.dismiss();
                                                            } catch (Exception r) {

                                                            }
                                                        }else {

                                                            // Any link that matched none of the earlier tests is
                                                            // also opened with ACTION_VIEW after the ad step.
                                                            playURL = movieslist.getMovie_link();
                                                            // Otherwise hand the link to an external app
                                                            new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob, MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                                @Override
                                                                public void adShown(Object object, Object object2) {

                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);

                                                                }

                                                                @Override
                                                                public void otherEvent(Object object, Object object2) {
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setData(Uri.parse(playURL));
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            try {
                                                                loadingDialog.dismiss();
                                                            } catch (Exception r) {

                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    });

                                } catch (Exception e) {

                                    break;
                                }

                                // This runs inside the loop, so the spinner stops and the grid
                                // shows as soon as the first post is added.
                                series_swip.setRefreshing(false);
                                series_recyclerView.setVisibility(View.VISIBLE);

                            }

                        }catch (Exception e) {
                            // Reached when "posts" is missing or not an array. The grid stays
                            // visible with the adapter unchanged.
                            series_recyclerView.setVisibility(View.VISIBLE);
                            series_swip.setRefreshing(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        series_swip.setRefreshing(false);
                    }

                    // Runs after every successful response, whatever happened during parsing, so
                    // the spinner never stays on after onSuccess.
                    series_recyclerView.setVisibility(View.VISIBLE);
                    series_swip.setRefreshing(false);

                }

                @Override
                public void onFailure(Exception e) {
                    // A failed feed request only stops the spinner. The adapter keeps the rows it
                    // already had.
                    series_swip.setRefreshing(false);
                }
            });

    }



    /**
     * Returns the full display width in pixels from the activity's default display. play() and
     * play2() use it to set the dialog button widths, so it needs the fragment to be attached to
     * an activity.
     */
    public  int getWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Uses a new Random for each call and returns true or false with even odds.
     */
    public boolean getRandomBoolean() {
        Random random = new Random();
        return random.nextBoolean();
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, and that
     * exception becomes false.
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
     * Closes the loading dialog and shows a player chooser with up to three buttons. The neutral
     * button appears when player1 is 1, and xPlayer picks which kind. The positive button appears
     * when player2 is 1, and the negative button when player3 is 1. Each button starts its player,
     * closes the dialogs and resets clickPlay.
     */
    public void play(){
        try {
            loadingDialog.dismiss();
        }catch (Exception r){

        }
//Play With Other Player
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context, R.style.AlertDialogDanger);


        builder.setTitle("Select Player");

        // The dialog body is a ScrollView holding a vertical LinearLayout with 40 px of padding
        // above and below, which wraps an empty FrameLayout and an empty RelativeLayout.
        ScrollView sv = new ScrollView(context);
        final FrameLayout fl = new FrameLayout(context);
        final RelativeLayout relativeLayout= new RelativeLayout(context);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final ProgressBar pb = new ProgressBar(context);

        layout.setPadding(0, 40, 0,40);
        layout.addView(fl);
        layout.addView(relativeLayout);
        sv.addView(layout);



        builder.setView(sv);

        if(MainActivity.player1==1) {
            if (MainActivity.xPlayer==1){
                builder.setNeutralButton("MM Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        PackageManager pckManager = getContext().getPackageManager();
                        // If the player app is installed, playURL goes to it as a query after
                        // MainActivity.playerScheme + "://play?url=", along with a user agent
                        // extra. The admobINT extra is added only when FBad is 1.
                        if (isPackageInstalled(MainActivity.xpkg, pckManager)) {


                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(MainActivity.playerScheme+"://play?url=" + playURL));
                            intent.putExtra("userAgent", MainActivity.useragent);
                            if (MainActivity.FBad==1){
                                intent.putExtra("admobINT", MainActivity.admobIntID);
                            }
                            startActivity(intent);


                        }else {

                            try {
                                Log.d("kkkkkkkk", "2");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // If the app is not installed, its store page is opened. If that
                                // throws, the catch falls back to the scheme intent anyway.
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+MainActivity.xpkg));
                                startActivity(intent);
                            }catch (Exception e){
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(MainActivity.playerScheme+"://play?url=" + playURL));
                    intent.putExtra("userAgent", MainActivity.useragent);
                                if (MainActivity.FBad==1){
                                    intent.putExtra("admobINT", MainActivity.admobIntID);
                                }
                    startActivity(intent);
                            }
                        }
                        try {
                            loadingDialog.dismiss();
                        }catch (Exception r){

                        }
                        // Resetting the count means any late ad callback for this tap will not
                        // open the chooser a second time.
                        LatestMoviesFragment.clickPlay=0;
                        dialog.dismiss();
                    }
                });
            }else{

                builder.setNeutralButton("FullScreen Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // Starts the in-app live_2 activity through the fragment's context,
                        // passing the stream as the "url" extra.
                        Intent anotherAct = new Intent(context, live_2.class);
                        anotherAct.putExtra("url", playURL);
                        context.startActivity(anotherAct);


                        try {
                            loadingDialog.dismiss();
                        }catch (Exception r){

                        }
                        LatestMoviesFragment.clickPlay=0;
                        dialog.dismiss();
                    }
                });

            }
        }

        if(MainActivity.player2==1) {
            builder.setPositiveButton("New Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The positive button starts the in-app live3 activity with the same "url"
                    // extra.
                    Intent anotherAct = new Intent(context, live3.class);
                    anotherAct.putExtra("url", playURL);
                    context.startActivity(anotherAct);
                    try {
                        loadingDialog.dismiss();
                    }catch (Exception r){

                    }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });
        }

        if(MainActivity.player3==1) {
            builder.setNegativeButton("External Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Intent in = new Intent(Intent.ACTION_VIEW);
                    // exPlay4 must already hold a query string, because "&live=" and "&ts=" are
                    // appended with no "?". ts is the time in seconds divided by ten, so the value
                    // changes every 10 s. For example, 1234567890123 ms gives 123456789.
                    in.setData(Uri.parse(MainActivity.exPlay4 + "&live=" + playURL+"&ts="+System.currentTimeMillis() / 10000));
                    startActivity(in);


                    try {
                        loadingDialog.dismiss();
                    }catch (Exception r){

                    }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();

                }
            });

        }




        // The dialog is created and shown before getButton is called, because AlertDialog creates
        // its button views only once the dialog is set up.
        final AlertDialog alertDialog = builder.create();


        alertDialog.show();
        // positive button


        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setWidth(getWidth());


        // neutral button


        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setWidth(getWidth());


        // negative button


        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setWidth(getWidth());

        // The progress bar is hidden one second after the dialog opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pb.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * A one-button version of play() titled for highlights. xPlayer alone decides the button;
     * player1, player2 and player3 are not checked here.
     */
    public void play2(){
        try {
            loadingDialog.dismiss();
        }catch (Exception r){

        }

//Play With Other Player
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context, R.style.AlertDialogDanger);


        builder.setTitle("Play HighLight");

        ScrollView sv = new ScrollView(context);
        final FrameLayout fl = new FrameLayout(context);
        final RelativeLayout relativeLayout= new RelativeLayout(context);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final ProgressBar pb = new ProgressBar(context);

        layout.setPadding(0, 40, 0,40);
        layout.addView(fl);
        layout.addView(relativeLayout);
        sv.addView(layout);



        builder.setView(sv);

        // Unlike play(), this route does not check whether the player app is installed, and it
        // always adds the admobINT extra regardless of FBad.
        if (MainActivity.xPlayer==1){
            builder.setNeutralButton("MM Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    Intent  intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(MainActivity.playerScheme+"://play?url=" + playURL));
                    intent.putExtra("userAgent", MainActivity.useragent);
                    intent.putExtra("admobINT", MainActivity.admobIntID);
                    startActivity(intent);


            try {
                loadingDialog.dismiss();
            }catch (Exception r){

            }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });
        }else{

            // The other choice is the in-app live_2 activity, with playURL as the "url" extra.
            builder.setNeutralButton("FullScreen Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {


                    Intent anotherAct = new Intent(context, live_2.class);
                    anotherAct.putExtra("url", playURL);
                    context.startActivity(anotherAct);


                    try {
                        loadingDialog.dismiss();
                    }catch (Exception r){

                    }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });

        }

        // Shown before getButton, as in play(), so the neutral button exists when its width is
        // set.
        final AlertDialog alertDialog = builder.create();


        alertDialog.show();

        // Button

        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setWidth(getWidth());

    }
}
