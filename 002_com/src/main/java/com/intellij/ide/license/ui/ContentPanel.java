/*
 * Border-layout panel with its own border-layout header panel and a field naming the component to
 * focus by default; requestFocus asks only for focus within the window and ignores null.
 */
package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JComponent;

class ContentPanel extends JBPanel<ContentPanel> {
  final JBPanel headerPanel = new JBPanel(new BorderLayout());
  JComponent defaultFocusComponent;

  ContentPanel() {
    super(new BorderLayout());
  }

  JComponent getHeaderPanel() {
    return headerPanel;
  }

  void requestFocus(Component component) {
    if (component != null) component.requestFocusInWindow();
  }
}
