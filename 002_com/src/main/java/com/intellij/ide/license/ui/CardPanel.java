/*
 * Panel whose children are stacked as cards under a CardLayout.
 */
package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;

class CardPanel extends JBPanel<CardPanel> {
  CardPanel() {
    super(new CardLayout());
  }
}
