/*
 * Fetches a highlights JSON feed, turns each post into a card in a staggered grid, and on a tap
 * turns the post's first link into something to play or open. onCreateView builds the grid and the
 * swipe-to-refresh widget. onResume and the swipe gesture both run onRefresh, whose JsonTask
 * callback parses posts into MoviesList rows and installs the click listener. The click handler
 * picks a path by substrings in the link, usually passes through an interstitial ad call, and for
 * streams ends in play(), which shows a player-choice dialog. The field playURL and the static
 * counter LatestMoviesFragment.clickPlay are shared by the click handler, the ad callbacks and the
 * dialog buttons.
 */
package live.group1.mmfootball;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * Implementing OnRefreshListener lets the pull gesture and onResume share the single loading path
 * in onRefresh.
 */
public class CategoriesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the request most recently started by onRefresh; the callbacks do not read this field.
     */
    JsonTask jsonTask;
    /**
     * Every dismiss of this dialog sits in its own try/catch, so a null or already closed dialog
     * does not stop the flow that follows.
     */
    ProgressDialog loadingDialog;
    private InterstitialAd mInterstitialAd;
    MoviesAdapter moviesAdapter;
    RecyclerView funny_recyclerView;
    List<MoviesList> moviesList;
    Context context;
    SwipeRefreshLayout funny_swip;
    /**
     * Only a starting value; onRefresh rebuilds it from MainActivity.domain before each load, so a
     * domain set later is still used.
     */
    String url = "https://"+ MainActivity.domain+"/x3mmfootball/reload/highlights.json";
    /**
     * Gate for onResume: true lets a resume start a load, the load clears it, and a delayed
     * runnable sets it back one second later.
     */
    Boolean getJSON=true;
    /**
     * Last resolved target. The click handler writes it before the ad call, and the ad callbacks
     * and dialog buttons read it later, so a second tap in between replaces the first target.
     */
    String playURL;

    /**
     * A new instance starts with the shared tap counter at zero, so no earlier pending tap can
     * open its player dialog.
     */
    public CategoriesFragment(){
        LatestMoviesFragment.clickPlay=0;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here too because the view can be built again for the same fragment instance.
        LatestMoviesFragment.clickPlay=0;
        View v = inflater.inflate(R.layout.fragment_funny, container, false);
        // One column per 120 dp of screen width, rounded; a 360 dp wide screen gives 360/120 + 0.5
        // = 3.5, which becomes 3 columns.
        int mNoOfColumns =  calculateNoOfColumns(v.getContext(), 120);
        context=v.getContext();

        funny_recyclerView = v.findViewById(R.id.funny_recyclerView);
        // The adapter starts empty; rows arrive through update() as each post is parsed.
        moviesAdapter = new MoviesAdapter(v.getContext(), new ArrayList<MoviesList>(0));



        // Both branches build the same layout manager, since the column count already reflects the
        // current screen width.
        if(v.getContext().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {

            funny_recyclerView.setLayoutManager(new StaggeredGridLayoutManager( mNoOfColumns, RecyclerView.VERTICAL));
        } else {
            funny_recyclerView.setLayoutManager(new StaggeredGridLayoutManager( mNoOfColumns, RecyclerView.VERTICAL));
        }

        // Tells RecyclerView that changes to its items do not change its own size, so it skips a
        // relayout of the list itself.
        funny_recyclerView.setHasFixedSize(true);
        funny_recyclerView.setAdapter(moviesAdapter);

        funny_swip = v.findViewById(R.id.funny_swip);

        // Starts the spinner at once, before onResume runs the first load.
        funny_swip.setRefreshing(true);
        funny_swip.setOnRefreshListener(this);
        funny_swip.setColorSchemeColors(Color.RED, Color.BLUE, Color.CYAN);
        // onRefresh and each response replace this list, so this one only stands until the first
        // load.
        moviesList = new ArrayList<>();


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the gate is open. With a resume at 0 s the load runs and the gate
        // closes; a second resume at 0.5 s loads nothing; a resume after 1 s loads again.
        if(getJSON){
            onRefresh();
            getJSON=false;
        }
        // onResume runs on the main thread, so this Handler posts to the main looper and the gate
        // is reset there.
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                getJSON=true;
            }
        };

        // Reopens the gate after 1000 ms whether or not this resume started a load.
        handler.postDelayed(runnable,1000);
    }

    /**
     * Static and only needs a Context, so any screen can size a grid with it. 411 dp / 120 =
     * 3.425, plus 0.5 is 3.925, cast to 3; 420 dp gives exactly 4.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp; for example 1080 px at density 3.0 is 360 dp.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidthDp / columnWidthDp + 0.5); // +0.5 for correct rounding to int.
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and hides the grid until the response has been handled.
        funny_swip.setRefreshing(true);
        funny_recyclerView.setVisibility(View.GONE);
        moviesList = new ArrayList<>();

        // Rebuilt on every refresh so the current MainActivity.domain is used.
        url = "https://"+ MainActivity.domain+"/x3mmfootball/reload/highlights.json";
        // The same listener type is used again for the second fetch that resolves ".txt" links.
        jsonTask = new JsonTask(url, context, new OnEventListener<String>() {
            @Override
            public void onSuccess(String object) {
                // A fresh list per response too, so two loads that overlap don't add their rows
                // to one list.
                moviesList = new ArrayList<>();

                // Expects an object whose "highlights" object holds a "posts" array. If the body
                // is not JSON or "highlights" is missing, the JSONException catch below is taken
                // with no rows, and the code after the catches still shows the grid.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(object);
                    jsonObject = jsonObject.getJSONObject("highlights");
                    try {
                        // A missing "posts" array, or any exception inside the loop, lands in the
                        // generic catch further down, and rows added before the failure stay in
                        // the grid.
                        JSONArray jsonPosts = jsonObject.getJSONArray("posts");


                        // Parallel arrays indexed by post position; the row for post i is built
                        // only from index i of each array.
                        String title[]=new String[jsonPosts.length()];
                        String postID[]=new String[jsonPosts.length()];
                        String image[]=new String[jsonPosts.length()];
                        String content[]=new String[jsonPosts.length()];
                        String showAd[]=new String[jsonPosts.length()];
                        String okBaby[]=new String[jsonPosts.length()];
                        String published[]=new String[jsonPosts.length()];
                        String updated[]=new String[jsonPosts.length()];
                        String tv[]=new String[jsonPosts.length()];
                        String quality[]=new String[jsonPosts.length()];
                        String time[]=new String[jsonPosts.length()];
                        String focus[]=new String[jsonPosts.length()];

                        String links[]=new String[jsonPosts.length()];

                        String author_name[]=new String[jsonPosts.length()];
                        String author_email[]=new String[jsonPosts.length()];
                        String author_image[]=new String[jsonPosts.length()];


                        for (int i=0;i<jsonPosts.length();i++){


                            // getString throws when a key is absent, so each of these eight keys
                            // must be present in every post. A post without one ends parsing at
                            // that post, even where the value is not used in the row.
                            title[i]=jsonPosts.getJSONObject(i).getString("title");
                            postID[i]=jsonPosts.getJSONObject(i).getString("postID");
                            image[i]=jsonPosts.getJSONObject(i).getString("image");
                            content[i]=jsonPosts.getJSONObject(i).getString("content");
                            showAd[i]=jsonPosts.getJSONObject(i).getString("showAd");
                            okBaby[i]=jsonPosts.getJSONObject(i).getString("okBaby");
                            published[i]=jsonPosts.getJSONObject(i).getString("published");
                            updated[i]=jsonPosts.getJSONObject(i).getString("updated");

                            // category
                            try {
                                // Categories are optional: a missing array is swallowed by the
                                // empty catch, leaving quality, time and focus null for this post.
                                JSONArray jsoncat = jsonPosts.getJSONObject(i).getJSONArray("categories");
                                String catarray[]=new String[jsoncat.length()];

                                // Each category string is tested against all three rules, so one
                                // string can fill more than one slot, and a later match in the
                                // array overwrites an earlier one.
                                for (int n=0;n<jsoncat.length();n++){
                                    catarray[n]=jsoncat.getString(n);

                                    // A space is required before or after the tag: "Full HD" and
                                    // "HD 720" match, but "HD" alone or "HDTV" do not.
                                    if(catarray[n].contains(" HD") || catarray[n].contains(" SD")  || catarray[n].contains("HD ") || catarray[n].contains("SD ")){
                                        quality[i]=catarray[n];
                                    }




                                    // A leading space is required, so "9:00 PM" matches but
                                    // "9:00PM" does not.
                                    if(catarray[n].contains(" AM")||catarray[n].contains(" PM")){
                                        time[i]=catarray[n];

                                    }

                                    // Any category holding an underscore becomes the focus value,
                                    // with the last such category winning.
                                    if(catarray[n].contains("_")){
                                        focus[i]=catarray[n];

                                    }

                                }


                            }catch (Exception ee){

                            }

                            try{

                                // Links are optional: a missing or empty array leaves links[i]
                                // null, and the click handler returns early for a null link.
                                JSONArray jsonLinks = jsonPosts.getJSONObject(i).getJSONArray("links");

                                // Only index 0 is stored, so only the first link of each post is
                                // ever used; later entries are read past but ignored.
                                for (int n=0;n<jsonLinks.length();n++){
                                    if(n==0){
                                        links[i]=jsonLinks.getString(n);
                                    }


                                }

                            }catch (Exception ee){

                            }


                            try{
                                // "name", "email" and "image" must all be present; the values are
                                // not used in the row, but a missing one stops parsing before this
                                // post is added.
                                JSONObject authjo=jsonPosts.getJSONObject(i).getJSONObject("author");

                                author_name[i]=authjo.getString("name");
                                author_email[i]=authjo.getString("email");
                                author_image[i]=authjo.getString("image");
                            }catch (Exception ee){
                                // a post without a complete author ends the list
                                break;
                            }


                            // Built from image, title, time, quality, tv, focus and the first
                            // link. Handing the growing list to the adapter after each post
                            // refreshes the grid one row at a time.
                            moviesList.add(new MoviesList(image[i],title[i],time[i], quality[i], tv[i], focus[i], links[i]));
                            moviesAdapter.update(moviesList);
                            moviesAdapter.notifyDataSetChanged();
                            // Set again for every post; each new listener replaces the last, and
                            // all of them behave the same because the code reads everything from
                            // the clicked row.
                            moviesAdapter.setOnCVItemClickListener(new MoviesAdapter.onCVItemClick() {
                                @Override
                                public void onItemClick(MoviesList movielist) {
                                    // A post with no link has nothing to play.
                                    if(movielist.getMovie_link() == null){
                                        return;
                                    }
                                    // Counts a pending tap. The ad callbacks call play() only
                                    // while it is above zero, and each player button sets it back
                                    // to zero.
                                    LatestMoviesFragment.clickPlay=LatestMoviesFragment.clickPlay+1;
                                    if(movielist.getMovie_link().contains(".txt")){
                                        // A ".txt" link points to a small file that is fetched
                                        // again; its body is read as a stream id, not as a
                                        // playable URL.
                                        new JsonTask(movielist.getMovie_link(), context, new OnEventListener<String>() {
                                            @Override
                                            public void onSuccess(String object) {
                                                // The body is trimmed and wrapped; a body of "abc"
                                                // followed by a newline gives MainActivity.cdn +
                                                // "stream/abc.m3u8".
                                                playURL=MainActivity.cdn+"stream/"+object.trim()+".m3u8";
                                                // Both adShown and otherEvent lead to play(), so the
                                                // dialog opens whether or not an ad is actually
                                                // shown.
                                                new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob,MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                    @Override
                                                    public void adShown(Object type, Object error) {
                                                        // Prevents a late ad callback from opening the
                                                        // dialog after a player button has already reset the
                                                        // counter.
                                                        if(LatestMoviesFragment.clickPlay>0){

                                                            play();
                                                        }
                                                    }

                                                    @Override
                                                    public void otherEvent(Object type, Object error) {
                                                        if(LatestMoviesFragment.clickPlay>0){
                                                            play();
                                                        }

                                                    }
                                                });

                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                // The exception text is shown to the user, and the
                                                // loading dialog is closed so the screen is not left
                                                // waiting.
                                                Toast.makeText(context, "Error .."+e, Toast.LENGTH_SHORT).show();
                                                try {
                                                    loadingDialog.dismiss();
                                                }catch (Exception ee){

                                                }

                                            }
                                        });



                                    }else if(movielist.getMovie_link().contains(".m3u8")){

                                        // An ".m3u8" link is already a stream URL, so it goes to
                                        // the ad step and then to play() without a second fetch.
                                        playURL=movielist.getMovie_link();
                                        new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob,MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                            @Override
                                            public void adShown(Object type, Object error) {

                                                if(LatestMoviesFragment.clickPlay>0){

                                                    play();
                                                }
                                            }

                                            @Override
                                            public void otherEvent(Object type, Object error) {
                                                if(LatestMoviesFragment.clickPlay>0){
                                                    play();

                                                }
                                            }
                                        });

                                        // Runs right after the ad is requested, without waiting
                                        // for either callback.
                                        try {
                                            loadingDialog.dismiss();
                                        }catch (Exception ee){

                                        }
                                    }else if(movielist.getMovie_link().contains("ad.linkhost.example")){
                                        // Links with this host open straight away in whatever app
                                        // handles the URL, with no ad step and no player dialog.
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        playURL=movielist.getMovie_link();
                                        i.setData(Uri.parse(playURL));
                                        startActivity(i);
                                    }else {
                                        // ".external" links skip the player dialog and open
                                        // through ACTION_VIEW once the ad step reports back; only
                                        // the adShown path also closes the loading dialog.
                                        if(movielist.getMovie_link().contains(".external")){
                                            playURL=movielist.getMovie_link();
                                            new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob,MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                @Override
                                                public void adShown(Object type, Object error) {

                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(playURL));
                                                    startActivity(i);

                                                    try {
                                                        loadingDialog.dismiss();
                                                    }catch (Exception ee){

                                                    }

                                                }

                                                @Override
                                                public void otherEvent(Object type, Object error) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(playURL));
                                                    startActivity(i);
                                                }
                                            });

                                            try {
                                                loadingDialog.dismiss();
                                            }catch (Exception ee){

                                            }

                                        }else {
                                            // YouTube links are handed to the system after the ad
                                            // step, so the YouTube app or a browser opens them.
                                            if(movielist.getMovie_link().contains("www.youtube.com")){



                                                playURL=movielist.getMovie_link();
                                                new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob,MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                    @Override
                                                    public void adShown(Object type, Object error) {

                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(playURL));
                                                        startActivity(i);

                                                    }

                                                    @Override
                                                    public void otherEvent(Object type, Object error) {
                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(playURL));
                                                        startActivity(i);
                                                    }
                                                });

                                                try {
                                                    loadingDialog.dismiss();
                                                }catch (Exception ee){

                                                }
                                            }else {

                                                // Fallback for any other link: the ad step, then
                                                // ACTION_VIEW on the raw link.
                                                playURL=movielist.getMovie_link();
                                                new Ads(getActivity()).showINTAuto(MainActivity.webAds, MainActivity.FBad, MainActivity.adMob,MainActivity.admobIntID, MainActivity.fbIntID, "Loading Sponsor ", "Please Wait", true, "PARAMETER_PASS_HERE", MainActivity.popAds, MainActivity.adURL, new adListener() {
                                                    @Override
                                                    public void adShown(Object type, Object error) {

                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(playURL));
                                                        startActivity(i);

                                                    }

                                                    @Override
                                                    public void otherEvent(Object type, Object error) {
                                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                                        i.setData(Uri.parse(playURL));
                                                        startActivity(i);
                                                    }
                                                });

                                                try {
                                                    loadingDialog.dismiss();
                                                }catch (Exception ee){

                                                }

                                            }
                                        }
                                    }

                                }
                            });



                        }

                        // Normal end of a full parse: the spinner stops and the grid, hidden at
                        // the start of onRefresh, shows again.
                        funny_swip.setRefreshing(false);
                        funny_recyclerView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {

                        // A parse failure partway through still shows the grid with the rows added
                        // before it.
                        funny_recyclerView.setVisibility(View.VISIBLE);
                        funny_swip.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    funny_swip.setRefreshing(false);
                }
                // Runs after every outcome of the parse, so the spinner always stops and the grid
                // always shows once a response arrives.
                funny_recyclerView.setVisibility(View.VISIBLE);
                funny_swip.setRefreshing(false);

                // Final refresh, which also covers the path where no rows were added.
                moviesAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Exception e) {
                // On a failed fetch the spinner stops and the list, hidden at the start of
                // onRefresh, shows again with the rows it held.
                funny_swip.setRefreshing(false);
                funny_recyclerView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Width of the default display in pixels. play() and play2() use it to stretch the dialog
     * buttons, and it needs the fragment to be attached so getActivity() is not null.
     */
    public  int getWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * A new Random is created on each call, giving true or false with equal odds.
     */
    public boolean getRandomBoolean() {
        Random random = new Random();
        return random.nextBoolean();
    }
    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is installed;
     * that exception is the only path that returns false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("kkkkkkkkk",e.toString());
            return false;
        }
    }

    /**
     * Builds a "Select Player" dialog with up to three buttons, each shown only when its
     * MainActivity flag is 1. Every button opens playURL in its own way, resets the shared tap
     * counter and closes the dialog.
     */
    public  void play(){

        try {
            loadingDialog.dismiss();
        }catch (Exception ee){

        }


        // The dialog takes the AlertDialogDanger style from the app's resources.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogDanger);
        builder.setTitle("Select Player");

        // The body is a scroll view holding two empty layouts with 40 px of top and bottom
        // padding, which gives the dialog some space between title and buttons.
        final ScrollView scrollView = new ScrollView(context);

        final FrameLayout full=new FrameLayout(context);
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        final LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        final ProgressBar pb=new ProgressBar(context);

        linear.setPadding(0, 40, 0, 40);
        linear.addView(full);
        linear.addView(relativeLayout);

        // Add everything to your ScrollViews. Last, add your LinearLayout to your ScrollView
        scrollView.addView(linear);

        // Set your builder's view to your ScrollView
        builder.setView(scrollView);


        // Neutral slot: when xPlayer is 1 it sends the stream to the separate player app through
        // its URL scheme; otherwise it opens the in-app live_2 screen.
        if(MainActivity.player1==1){
            // is inbuilt player enabled? if yes, show it as a button.

            if(MainActivity.xPlayer==1){
                // is xPLayer enabled for inbuilt player?, if so, show xplayer
                builder.setNeutralButton("MM Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {



                        PackageManager pm = getContext().getPackageManager();
                        // When the player package is installed, the stream goes out as
                        // playerScheme + "://play?url=" + playURL, with playURL appended as it is.
                        if(isPackageInstalled(MainActivity.xpkg, pm)) {
                            Intent in = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(MainActivity.playerScheme+"://play?url="+playURL);
                            in.setData(uri);
                            // The user agent is always passed; the interstitial id is added only
                            // when FBad is 1.
                            in.putExtra("userAgent", MainActivity.useragent);
                            if (MainActivity.FBad == 1) {
                                in.putExtra("admobINT", MainActivity.admobIntID);
                            }
                            startActivity(in);
                        }
                        else {
                            // When the package is missing, its store page is opened by package
                            // name; if that launch throws, the scheme intent is tried anyway.
                            try {
                                Log.d("kkkkkkkk", "2");
                                Intent in = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+MainActivity.xpkg);
                                in.setData(uri);
                                startActivity(in);
                            }catch (Exception ww){
                                Intent in = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(MainActivity.playerScheme+"://play?url="+playURL);
                                in.setData(uri);
                                in.putExtra("userAgent", MainActivity.useragent);
                                if (MainActivity.FBad == 1) {
                                    in.putExtra("admobINT", MainActivity.admobIntID);
                                }
                                startActivity(in);
                            }
                        }





                        try {
                            loadingDialog.dismiss();
                        }catch (Exception ee){

                        }

                        // Resetting the counter stops any later ad callback from opening this
                        // dialog again.
                        LatestMoviesFragment.clickPlay=0;
                        dialog.dismiss();
                    }
                });
            }else{
                builder.setNeutralButton("FullScreen Player", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // live_2 receives the stream in the "url" extra.
                        Intent in=new Intent(context, live_2.class);
                        in.putExtra("url",playURL);
                        context.startActivity(in);

                        try {
                            loadingDialog.dismiss();
                        }catch (Exception ee){

                        }
                        LatestMoviesFragment.clickPlay=0;
                        dialog.dismiss();
                    }
                });
            }




        }

        // Positive slot, shown when player2 is 1, opens the in-app live3 screen with the same
        // "url" extra.
        if(MainActivity.player2==1){
            // is inbuilt player enabled? if yes, show it as a button.

            builder.setPositiveButton("New Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent in=new Intent(context,  live3.class);
                    in.putExtra("url",playURL);
                    context.startActivity(in);
                    try {
                        loadingDialog.dismiss();
                    }catch (Exception ee){

                    }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });



        }

        // Negative slot, shown when player3 is 1, opens an external URL built from
        // MainActivity.exPlay4.
        if(MainActivity.player3==1){

            builder.setNegativeButton("External Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    // The live parameter is playURL as it stands, and ts is the clock in ms
                    // divided by 10000 in integer math, so it changes every 10 seconds; 123456789
                    // ms gives 12345.
                    Uri uri = Uri.parse(MainActivity.exPlay4+"&live="+playURL+"&ts="+(System.currentTimeMillis()/10000));
                    in.setData(uri);

                    startActivity(in);




                    try {
                        loadingDialog.dismiss();
                    }catch (Exception ee){

                    }

                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });
        }

        // Create the AlertDialog, then show it to the user
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons can only be looked up after show(). A player flag that is not 1 leaves its
        // button hidden, but it is still found.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setWidth(getWidth());
        // The neutral and negative buttons get the same full display width as the positive one, so
        // the buttons that are shown stack at equal width.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setWidth(getWidth());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setWidth(getWidth());


        // hide the progress bar after a second
        Handler handler=new Handler();
        // Runs on the main looper one second after the dialog is shown.
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                pb.setVisibility(View.GONE);
            }
        };

        handler.postDelayed(runnable,1000);

    }



    /**
     * Simpler variant titled "Play HighLight" with only the neutral slot, chosen by xPlayer alone
     * and not by player1.
     */
    public  void play2(){

        try {
            loadingDialog.dismiss();
        }catch (Exception ee){

        }


        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogDanger);
        builder.setTitle("Play HighLight");

        final ScrollView scrollView = new ScrollView(context);

        final FrameLayout full=new FrameLayout(context);
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        final LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        final ProgressBar pb=new ProgressBar(context);

        linear.setPadding(0, 40, 0, 40);
        linear.addView(full);
        linear.addView(relativeLayout);

        // Add everything to your ScrollViews. Last, add your LinearLayout to your ScrollView
        scrollView.addView(linear);

        // Set your builder's view to your ScrollView
        builder.setView(scrollView);


        if(MainActivity.xPlayer==1){
            // is xPLayer enabled for inbuilt player?, if so, show xplayer
            builder.setNeutralButton("MM Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {




                    // Unlike play(), there is no install check or store fallback here, and the
                    // interstitial id is added whatever FBad holds.
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(MainActivity.playerScheme+"://play?url="+playURL);
                    in.setData(uri);
                    in.putExtra("userAgent", MainActivity.useragent);

                    in.putExtra("admobINT", MainActivity.admobIntID);

                    startActivity(in);





                    try {
                        loadingDialog.dismiss();
                    }catch (Exception ee){

                    }

                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });
        }else{
            // Same in-app live_2 path as the neutral button in play().
            builder.setNeutralButton("FullScreen Player", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent in=new Intent(context, live_2.class);
                    in.putExtra("url",playURL);
                    context.startActivity(in);

                    try {
                        loadingDialog.dismiss();
                    }catch (Exception ee){

                    }
                    LatestMoviesFragment.clickPlay=0;
                    dialog.dismiss();
                }
            });
        }

        // Create the AlertDialog, then show it to the user
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Only the neutral button is ever set in this dialog, so only it is widened.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setWidth(getWidth());

    }

}
