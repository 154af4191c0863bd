package com.velmefen.library.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：所有 execute 的任务在同一个线程池的工作线程上运行，调用方法后立即返回
 */
public class ThreadManager {
    /**
     * Cached pool: idle threads are reused and ended after 60 s without work.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private static class Singleton {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return Singleton.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
