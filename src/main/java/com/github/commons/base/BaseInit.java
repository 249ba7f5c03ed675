/*
 * A single instance is made by initialize and is registered for the Application's activity
 * callbacks. Only creation and destruction are tracked: they add to and remove from one list,
 * guarded by its own monitor. ActivityStack reads copies of that list.
 */
package com.github.commons.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and learns the live activities from the Application's activity
 * callbacks, in the order they were created (the last one is the top).
 */
public class BaseInit implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile lets getInstance see the instance without taking the lock that initialize holds.
     */
    private static volatile BaseInit instance;
    private final Application application;
    /**
     * Package-private so that ActivityStack can lock on it and copy it. Every access synchronizes
     * on the list itself.
     */
    final List<Activity> activities = new ArrayList<>();

    private BaseInit(Application application) {
        this.application = application;
    }

    /**
     * Calls after the first are ignored, so the callbacks are registered only once.
     */
    public static synchronized void initialize(Application application) {
        if (instance != null) return;
        instance = new BaseInit(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static BaseInit getInstance() {
        // Any use before initialize fails here with this message instead of a null pointer.
        if (instance == null) throw new IllegalStateException("BaseInit.initialize(application) not called");
        return instance;
    }

    public Context getContext() {
        return application;
    }

    /**
     * The top is the most recently created activity that is not yet destroyed. It need not be the
     * resumed one.
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
