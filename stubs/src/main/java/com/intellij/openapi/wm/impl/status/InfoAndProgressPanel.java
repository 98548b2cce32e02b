// Stand-in for the host platform: the status bar's progress panel and its keys.
package com.intellij.openapi.wm.impl.status;

public class InfoAndProgressPanel {
  /** Client property of a balloon's content that only reserves space (never shown). */
  public static final Object FAKE_BALLOON = "fake.balloon";
}
