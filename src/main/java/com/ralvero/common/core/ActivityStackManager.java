package com.ralvero.common.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities, the last created or resumed on top. Activities are fed in through
 * the application's lifecycle callbacks once register(Application) has run (CommonActivity does
 * it before its own onCreate, the Application may do it at start).
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile ActivityStackManager instance;

    private final LinkedList<Activity> activities = new LinkedList<>();
    private Application registeredWith;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listens to the application's activities; later calls with the same application do nothing.
     */
    public synchronized void register(Application application) {
        // A null application is ignored. Every CommonActivity calls register, so repeat calls with
        // the same application must do nothing.
        if (application == null || application == registeredWith) {
            return;
        }
        // Listens to one application at a time; a different application replaces the old one.
        if (registeredWith != null) {
            registeredWith.unregisterActivityLifecycleCallbacks(this);
        }
        registeredWith = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity on top that is not finishing, or null when there is none.
     */
    public synchronized Activity getTopActivity() {
        // Walks from the top down and skips activities that are already finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        // When every activity is finishing, this returns the topmost one rather than null. Null
        // comes back only when the list is empty.
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * Finishes every live activity that is not of the given class.
     */
    public void finishOtherActivities(Class<? extends Activity> keep) {
        // The list is copied under the lock and the activities are finished outside it. The
        // lifecycle callbacks that finishing triggers can then change the list without a
        // ConcurrentModificationException.
        List<Activity> others = new ArrayList<>();
        synchronized (this) {
            for (Activity activity : activities) {
                // Compares exact classes, so subclasses of keep are finished too.
                if (activity.getClass() != keep) {
                    others.add(activity);
                }
            }
        }
        for (Activity activity : others) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Remove then add puts the activity on top and never stores it twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // Moves only activities already recorded at creation. One created before register ran is
        // not added here.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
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

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
