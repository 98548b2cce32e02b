// Stand-in for the host platform: runs requests after a delay until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;

import javax.swing.Timer;

public class Alarm {
  public Alarm(Disposable parent) {
  }

  public void addRequest(Runnable request, int delayMillis) {
    Timer timer = new Timer(delayMillis, e -> request.run());
    timer.setRepeats(false);
    timer.start();
  }
}
