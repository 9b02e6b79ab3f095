// Stand-in for the outside ad library (no registry serves it): it shows no ad and reports
// otherEvent to the listener on the main thread, as the library does when no ad is shown.
package com.mingalartech.android.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Ads {

    public Ads(Activity activity) {
    }

    public void showINTAuto(int webAds, int fbAd, int adMob, String admobIntID, String fbIntID,
                            String title, String message, boolean showDialog, String parameter,
                            int popAds, String adURL, final adListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.otherEvent(null, "no ad");
            }
        });
    }
}
