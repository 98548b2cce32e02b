// Stand-in for the host platform: the HTTP proxy settings dialog (none here).
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
