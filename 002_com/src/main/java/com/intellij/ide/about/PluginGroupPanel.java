package com.intellij.ide.about;

import java.awt.LayoutManager;

import javax.swing.JPanel;

// A group of the plugin list: its header and its rows, painted by the list's renderer.
public class PluginGroupPanel extends JPanel {
  public PluginGroupPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
  }
}
