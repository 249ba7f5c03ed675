package com.github.commons.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity stack that BaseInit learns from the activity callbacks; also served as
 * cn.wandersnail.commons.base.AppHolder.getInstance().
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return BaseInit.getInstance().getContext();
    }

    private List<Activity> live() {
        BaseInit init = BaseInit.getInstance();
        synchronized (init.activities) {
            return new ArrayList<>(init.activities);
        }
    }

    /** The live (not finishing) activity of that class, or null. */
    public Activity findActivity(String className) {
        for (Activity activity : live()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) return activity;
        }
        return null;
    }

    /** Finishes the live activities of those classes. */
    public void finishActivities(String... classNames) {
        List<String> names = Arrays.asList(classNames);
        for (Activity activity : live()) {
            if (names.contains(activity.getClass().getName())) activity.finish();
        }
    }

    /** Finishes every live activity. */
    public void finishAll() {
        for (Activity activity : live()) {
            activity.finish();
        }
    }
}
