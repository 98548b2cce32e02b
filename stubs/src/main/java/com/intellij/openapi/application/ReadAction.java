// Stand-in for the host platform: read actions (no write lock here: the computation simply runs).
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

public final class ReadAction {
  private ReadAction() { }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) { return new NonBlockingReadAction<>(task); }

  public static NonBlockingReadAction<Void> nonBlocking(Runnable task) {
    return new NonBlockingReadAction<>(() -> { task.run(); return null; });
  }
}
