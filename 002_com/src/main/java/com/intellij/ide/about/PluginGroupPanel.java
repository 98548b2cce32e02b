/*
 * Panel built with the given layout manager; the renderer is not kept.
 */
package com.intellij.ide.about;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class PluginGroupPanel extends JPanel {
  public PluginGroupPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
  }
}
