/*
 * Holds one eagerly created instance with a fixed pool of three threads. Tasks wait in a queue
 * while all three threads are busy.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池单例：耗时任务（加载、合成图片）放到后台线程执行
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        // Returns at once; the task runs later on one of the three threads, in no fixed order
        // relative to other tasks.
        executor.execute(task);
    }
}
