// Stand-in for the host platform: a split pane.
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
