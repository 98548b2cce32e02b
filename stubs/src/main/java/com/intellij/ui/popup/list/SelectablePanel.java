// Stand-in for the host platform: com.intellij.ui.popup.list.SelectablePanel
package com.intellij.ui.popup.list;

/**
 * Selection setters do nothing, unlike the platform, which paints the selection.
 */
public class SelectablePanel extends javax.swing.JPanel {
  public static SelectablePanel wrap(javax.swing.JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new java.awt.BorderLayout());
    panel.add(component, java.awt.BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(java.awt.Color color) {
  }

  public void setSelectionArc(int arc) {
  }

  public void setSelectionInsets(java.awt.Insets insets) {
  }
}
