/*
 * Keeps a list of the app's live activities, ordered so the most recently created or resumed one
 * is last. Once init registers the single instance for lifecycle callbacks, creation appends an
 * activity, resumption moves it to the end and destruction removes it. getTopActivity reads the
 * last entry, and finishActivity finishes the entries whose class matches exactly.
 */
package app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's live activities in start order; the last one is on top. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * One tracker for the whole app; init must be called with the Application before the list
     * starts to fill.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        // Returns null before any activity is created and after all of them are destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every live activity of that class. */
    public void finishActivity(Class<? extends Activity> type) {
        // The loop runs over a copy, so the list can change during it without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class is compared exactly, so subclasses of type are not finished.
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the top one.
        activities.remove(activity);
        // Removing first keeps each activity in the list once, and re-adding places it at the end,
        // where getTopActivity looks.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
