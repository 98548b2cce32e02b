// Stand-in for the host platform: the status bar's progress panel and its keys.
package com.intellij.openapi.wm.impl.status;

public class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = "fake.balloon";
}
