/*
 * Process-wide singleton holding the activities that BaseActivity registers in onCreate and
 * removes in onDestroy. It can finish all activities of one class, or all activities except one
 * class.
 */
package com.talvavik.swproject.dynamicscenic.base.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 页面栈管理：记录打开的 Activity，按类关闭
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so entries can be removed from the stack inside the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 除指定类外，关闭其余所有页面
     */
    public void finishActivityExcept(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(cls)) {
                // iterator.remove keeps the live iteration valid while entries are removed.
                iterator.remove();
                activity.finish();
            }
        }
    }
}
