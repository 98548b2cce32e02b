// Stand-in for the host platform: creates and disposes Disposables.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  private Disposer() { }

  public static Disposable newDisposable() {
    return new Disposable() {
      @Override
      public void dispose() { }
    };
  }

  private static final java.util.Set<Disposable> DISPOSED =
    java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

  public static boolean isDisposed(Disposable disposable) { return DISPOSED.contains(disposable); }

  /**
   * A second call runs dispose() again, unlike the platform Disposer, which disposes each object
   * only once.
   */
  public static void dispose(Disposable disposable) {
    java.util.List<Disposable> children = CHILDREN.remove(disposable);
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) dispose(children.get(i));
    }
    disposable.dispose();
    DISPOSED.add(disposable);
  }

  private static final java.util.Map<Disposable, java.util.List<Disposable>> CHILDREN =
    java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());

  public static void register(Disposable parent, Disposable child) {
    CHILDREN.computeIfAbsent(parent, p -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(child);
  }
}
