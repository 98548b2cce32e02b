package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;

/** A panel that shows one of its cards at a time. */
class CardPanel extends JBPanel<CardPanel> {
  CardPanel() {
    super(new CardLayout());
  }
}
