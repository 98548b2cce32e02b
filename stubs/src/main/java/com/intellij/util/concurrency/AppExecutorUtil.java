// Stand-in for the host platform: the application's shared background executor.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService APP_EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() { }

  public static ExecutorService getAppExecutorService() { return APP_EXECUTOR; }

  /**
   * Tasks run on this one thread; the platform passes due tasks to pooled threads.
   */
  private static final java.util.concurrent.ScheduledExecutorService SCHEDULER = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "ApplicationImpl scheduled thread");
    thread.setDaemon(true);
    return thread;
  });

  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() { return SCHEDULER; }
}
