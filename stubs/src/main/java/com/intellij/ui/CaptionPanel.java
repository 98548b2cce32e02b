// Stand-in for the host platform: the caption strip of a popup.
package com.intellij.ui;

import javax.swing.JPanel;

public class CaptionPanel extends JPanel {
}
