/*
 * Application object for the whole process. onCreate sets up the Parse client before any screen
 * runs, and the screens call the other methods here as helpers. The analytics tracker is made on
 * first use and then shared. trackView checks the tracking preference on every call, so switching
 * it off takes effect at once.
 */
package de.lorvara.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import de.lorvara.app.preferences.AppPrefs_;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Sets up the Parse backend and holds the app-wide analytics tracker.
 */
@EApplication
public class LorvaraApplication extends Application {

    /**
     * Filled in by the generated LorvaraApplication_ subclass; trackView reads allowTracking from
     * it on each call.
     */
    @Pref
    AppPrefs_ prefs;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The server address is a setting: the system property lorvara.parseServer points it at
        // the backend of this machine.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(System.getProperty("lorvara.parseServer", "http://localhost:1337/parse/"))
                .build());
    }

    /**
     * Made on the first call and reused after that; synchronized so two threads asking at once
     * still share one tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GOOGLE_ANALYTICS_ID");
        }
        return tracker;
    }

    /**
     * Sends a screen view for the given page, only while the user allows tracking.
     */
    public void trackView(String name) {
        if (prefs.allowTracking().get()) {
            Tracker t = getTracker();
            t.setScreenName(name);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * getActiveNetworkInfo gives null when no network is active, so that case and a known but
     * unconnected network both give false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the false answer, and no other failure is caught here.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
