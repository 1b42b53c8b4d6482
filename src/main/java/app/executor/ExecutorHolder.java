/*
 * Lazily creates one process-wide thread pool, guarded by double-checked locking on a volatile
 * field.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共享的线程池，只创建一个
 *
 */
// 单例模式简单实现
public class ExecutorHolder {

    public static volatile Executor sharedExecutor;

    /**
     * 初始化一个对象，且只进行一次初始化，懒加载
     */
    public static Executor getExecutor() {
        if (sharedExecutor == null) {
            synchronized (ExecutorHolder.class) {
                if (sharedExecutor == null) {
                    // An unbounded queue never fills, so the pool never grows past its single core
                    // thread and tasks run one at a time in submission order.
                    sharedExecutor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
                }
            }
        }
        return sharedExecutor;
    }
}
