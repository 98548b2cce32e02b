// Stand-in for the host platform: a panel with the IDE's defaults.
package com.intellij.ui.components;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel> extends JPanel {
  public JBPanel() {
    this(new FlowLayout());
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
