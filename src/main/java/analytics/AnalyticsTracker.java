/*
 * Records analytics events and screen views. trackEvent and trackScreen append a readable line to
 * a history capped at ten entries. The tracking methods forward to Firebase Analytics only when
 * Google Play services gave a usable status at construction, and while loggingEnabled is true they
 * also write to Logger2, the Crashlytics log or both. Each Firebase call is guarded by a null
 * check on analytics, so without it only history and logging run.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.logging.Logger2;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Every constructor run sets this, whether through init or direct construction, so the last
     * tracker built wins.
     */
    public static AnalyticsTracker instance;
    /**
     * Besides SUCCESS, a service that is updating or needs a version update still gets analytics;
     * any other status leaves analytics null.
     */
    private static List<Integer> playServicesCodes = Arrays.asList(
            ConnectionResult.SUCCESS,
            ConnectionResult.SERVICE_UPDATING,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    );

    private FirebaseAnalytics analytics;
    private boolean loggingEnabled = true;
    /**
     * Oldest entry first; getHistory returns this list itself, not a copy.
     */
    private List<String> history = new LinkedList<>();

    public AnalyticsTracker(Context context){
        int googlePlayStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if(playServicesCodes.contains(googlePlayStatus)){
            analytics = FirebaseAnalytics.getInstance(context);
            analytics.setAnalyticsCollectionEnabled(true);
        }

        instance = this;
    }


    public static void init(Context context){
        instance = new AnalyticsTracker(context);
    }

    /**
     * Runs of spaces or hyphens become one underscore, then every character other than letters,
     * digits and underscore is dropped: "my-event name!" becomes "my_event_name!", then
     * "my_event_name".
     */
    public String sanitizeName(String key){
        String sanitizedKey = key.replaceAll("[ -]+", "_");
        sanitizedKey = sanitizedKey.replaceAll("[^A-Za-z0-9_]", "");
        return sanitizedKey;
    }

    public List<String> getHistory() {
        return history;
    }

    public void trackEvent(String category, String action, String detail){
        if(category == null || action == null){
            Logger2.warn("Empty category or action: Event cannot be tracked");
            return;
        }

        // Only category and action are required; a missing detail is tracked as an empty label.
        if(detail == null) detail = "";

        // Trims before adding, so the list holds at most ten entries afterwards.
        while(history.size() >= 10){
            history.remove(0);
        }

        // History keeps the raw text, not the sanitized names sent to Firebase.
        history.add("CATEGORY: (" + category + ")\nACTION: (" + action + ")\nLABEL: (" + detail + ")");

        if(analytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString("action", sanitizeName(action));
            bundle.putString("label", sanitizeName(detail));

            analytics.logEvent(sanitizeName(category), bundle);
        }

        if(loggingEnabled) {
            Logger2.info("Category: " + category + " Action: " + action + " Detail: " + detail);
            FirebaseCrashlytics.getInstance().log("Category: " + category + " Action: " + action + " Detail: " + detail);
        }

    }

    /**
     * Adds no history entry; map keys are sanitized but values are sent unchanged, and a null map
     * sends only the action.
     */
    public void trackEventWithParams(String category, String action, Map<String,String> detail){
        if(category == null || action == null){
            Logger2.warn("Empty category or action or params: Event cannot be tracked");
            return;
        }


        if(analytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString("action", sanitizeName(action));
            if(detail != null){
                for (Map.Entry<String,String> entry : detail.entrySet()){

                    String key = entry.getKey();
                    String value = entry.getValue();

                    bundle.putString(sanitizeName(key), value);

                }

            }

            analytics.logEvent(sanitizeName(category), bundle);
        }

        if(loggingEnabled) {
            FirebaseCrashlytics.getInstance().log("Category: " + category + " Action: " + action + " Detail: ");
        }
    }

    public void trackScreen(Context context, String title){
        if(title == null){
            Logger2.warn("Empty screen title: Screen: not being tracked");
            return;
        }

        while(history.size() >= 10){
            history.remove(0);
        }

        history.add("SCREEN: (" + title + ")");

        Logger2.debug("TrackScreen: " + context.getClass().getSimpleName());

        if(analytics != null){


            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, title);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.getClass().getSimpleName());

            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }

        if(loggingEnabled){
            Logger2.info("Screen: %s", title);
        }
    }

    public void setUserId(String userId){
        if(analytics != null){
            analytics.setUserId(userId);
        }
    }
}
