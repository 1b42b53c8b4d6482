/*
 * Tracks every activity of the app through the lifecycle callbacks that init registers with the
 * Application. Creation and destruction maintain a synchronized list of live activities, while
 * start and stop maintain a counter of started ones, and each change is forwarded to the count or
 * state listeners. Nothing is tracked until init runs, and finishAllActivities uses the list to
 * close every live activity. Debug logging stays off unless debug is set.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * 注意：这个类的起手式是直接init，这个方法里面registerActivityLifecycleCallbacks方法
 * 是当前Activity的生命周期
 */
public class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;
    public android.app.Application application;
    public boolean debug = false;

    /**
     * 放置当前运行中的所有Activity，访问时做同步操作
     */
    public final List<Activity> activities = new ArrayList<>();
    /**
     * 处于started状态的Activity数量，当有一个Activity停止的时候，就会减少一个
     */
    public final AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Listeners told the number of live activities, those created but not yet destroyed, after
     * every creation or destruction.
     */
    public final List<ActivityCountListener> countListeners = new ArrayList<>(1);

    /**
     * Listeners told the started count after each start or stop. For example, two started
     * activities report 2, and when both stop the count drops to 0, meaning none is visible.
     */
    public final List<ActivityStateListener> stateListeners = new ArrayList<>(1);

    public interface ActivityCountListener {
        void onCountChanged(int count);
    }

    public interface ActivityStateListener {
        void onStateChanged(int count);
    }


    // 入口方法
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭当前运行的所有Activity
     */
    public void finishAllActivities() {
        // 复制一份当前的Activity列表
        final List<Activity> activitiesCopy;
        synchronized (activities) {
            // The copy lets each finish run without holding the lock, and onActivityDestroyed can
            // remove entries from the real list meanwhile without disturbing this loop.
            activitiesCopy = new LinkedList<Activity>(activities);
        }

        while (!activitiesCopy.isEmpty()) {
            // 关闭当前运行的所有Activity，先从队列里面移除，后进行finish操作
            final Activity activity = activitiesCopy.remove(0);
            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception e) {
                    // An activity that fails to finish is only logged, so the rest are still
                    // closed.
                    Log.e("ActivityLifecycle", e.getMessage());
                }
            }
        }

        if (debug) {
            Log.d("ActivityLifecycle", "finishAllActivities");
        }
    }

    /**
     * 回调所有的countListeners,将回调报错信息简化为warning
     */
    public final void dispatchCountChanged(int count) {
        if (!countListeners.isEmpty()) {
            // Each listener runs in its own try block, so one that throws is logged and the others
            // are still called.
            for (final ActivityCountListener countListener : countListeners) {
                try {
                    countListener.onCountChanged(count);
                } catch (Exception e) {
                    Log.w("ActivityLifecycle", e.getMessage());
                }
            }
        }
    }

    /**
     * 初始化，启动生命周期监听
     */
    public void init(android.app.Application application) {
        if (this.application == null || this.application != application) {
            synchronized (ActivityTracker.this) {
                // Re-checked under the lock so that two threads passing the same Application
                // register the callbacks only once. Calling again with the same Application does
                // nothing, while a different Application is registered as well.
                if (this.application == null || this.application != application) {
                    this.application = application;
                    // 启动，注册生命周期的监听
                    this.application.registerActivityLifecycleCallbacks(this);

                    if (debug) {
                        Log.d("ActivityLifecycle", "initialize()");
                    }
                }
            }
        }
    }

    /**
     * 启动的状态值发生变化，触发回调函数
     */
    public final void dispatchStateChanged(int state) {
        if (!stateListeners.isEmpty()) {
            for (final ActivityStateListener stateListener : stateListeners) {
                try {
                    stateListener.onStateChanged(state);
                } catch (Exception e) {
                    Log.w("ActivityLifecycle", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 同步加入一个活动对象，发布监听回调信息
        synchronized (activities) {
            activities.add(activity);
        }
        // Listeners receive the new total, for example 3 after a third activity is created.
        dispatchCountChanged(activities.size());
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityCreated:").append(activity.getClass().getName()).append(" savedInstanceState ").append(savedInstanceState == null ? "is null" : "is not null").toString());
        }
    }

    // 当前选中的Activity已经销毁了
    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        // Destruction reports the reduced total, for example 2 when one of three activities goes
        // away.
        dispatchCountChanged(activities.size());
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityDestroyed:").append(activity.getClass().getName()).toString());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityPaused:").append(activity.getClass().getName()).toString());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityResumed:").append(activity.getClass().getName()).toString());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivitySaveInstanceState:").append(activity.getClass().getName()).toString());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // incrementAndGet returns the updated value, so listeners see a count that includes this
        // activity.
        dispatchStateChanged(startedCount.incrementAndGet());
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityStarted:").append(activity.getClass().getName()).toString());
        }
    }

    // Activity已经停止，不再对用户可见
    @Override
    public void onActivityStopped(Activity activity) {
        // Stopping reports the count without this activity, and 0 means no activity is started.
        dispatchStateChanged(startedCount.decrementAndGet());
        if (debug) {
            Log.d("ActivityLifecycle", DataUtils.newBuilder("onActivityStopped:").append(activity.getClass().getName()).toString());
        }
    }
}
