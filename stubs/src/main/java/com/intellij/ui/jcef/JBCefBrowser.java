// Stand-in for the host platform: the JCEF browser component.
package com.intellij.ui.jcef;

import javax.swing.JPanel;

public class JBCefBrowser {
  public static class MyPanel extends JPanel { }
}
