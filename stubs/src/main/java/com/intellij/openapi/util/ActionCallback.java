// Stand-in for the host platform: a done/rejected callback of an asynchronous action.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
  public static final ActionCallback REJECTED = new ActionCallback();

  static {
    DONE.setDone();
    REJECTED.setRejected();
  }

  private Boolean state;
  /**
   * No method here adds to these lists, unlike the platform's doWhenDone.
   */
  private final List<Runnable> whenDone = new ArrayList<>();
  private final List<Runnable> whenRejected = new ArrayList<>();

  public synchronized void setDone() {
    if (state != null) return;
    state = true;
    whenDone.forEach(Runnable::run);
  }

  public synchronized void setRejected() {
    if (state != null) return;
    state = false;
    whenRejected.forEach(Runnable::run);
  }

}
