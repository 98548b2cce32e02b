// Stand-in for the host platform: the platform's scroll pane.
package com.intellij.ui.components;

import javax.swing.JScrollPane;

public class JBScrollPane extends JScrollPane {
}
