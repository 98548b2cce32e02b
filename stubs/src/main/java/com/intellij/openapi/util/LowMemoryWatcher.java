// Stand-in for the host platform: the low-memory notifier.
package com.intellij.openapi.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final CopyOnWriteArrayList<LowMemoryWatcher> ourWatchers = new CopyOnWriteArrayList<>();
  private final Runnable myRunnable;

  private LowMemoryWatcher(Runnable runnable) { myRunnable = runnable; }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    ourWatchers.add(watcher);
    return watcher;
  }

  /**
   * Nothing here watches memory; watchers run only when this is called.
   */
  public static void onLowMemory() {
    for (LowMemoryWatcher watcher : ourWatchers) watcher.myRunnable.run();
  }

  public void stop() { ourWatchers.remove(this); }
}
