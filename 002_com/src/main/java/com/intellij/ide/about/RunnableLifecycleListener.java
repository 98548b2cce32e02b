/*
 * Lifecycle listener that runs the given runnable each time the application frame is created,
 * without looking at the command-line arguments.
 */
package com.intellij.ide.about;

import java.util.List;

import com.intellij.ide.AppLifecycleListener;

public class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable runnable;

  public RunnableLifecycleListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    runnable.run();
  }
}
