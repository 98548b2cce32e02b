/*
 * Static helpers that build widgets for the collaborative-session panels: transparent panels and
 * check boxes, read-only transparent HTML panes in a given font, bundle messages, and tip buttons
 * that run a Runnable when clicked.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.about.TipButton;
import com.jetbrains.rd.util.lifetime.Lifetime;

import java.awt.Font;
import java.util.concurrent.Executor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

final class CollabSessionUI {
  /**
   * The eternal lifetime is never terminated, so anything bound to it lasts as long as the
   * application.
   */
  static final Lifetime LIFETIME = Lifetime.Companion.getEternal();
  /**
   * Each submitted task runs later on the Swing event dispatch thread, in submission order.
   */
  static final Executor SCHEDULER = SwingUtilities::invokeLater;

  private CollabSessionUI() { }

  static void setupPanel(JComponent panel) {
    panel.setOpaque(false);
  }

  static String message(String key) {
    return IdeBundle.message(key);
  }

  static JCheckBox getCheckBox(String text) {
    JCheckBox box = new JCheckBox(text);
    box.setOpaque(false);
    return box;
  }

  static JEditorPane editorPane(String html, Font font) {
    // The text/html content type makes the pane render the string as HTML.
    JEditorPane pane = new JEditorPane("text/html", html);
    pane.setEditable(false);
    pane.setOpaque(false);
    pane.setFont(font);
    return pane;
  }

  static TipButton tipButton(String text, Icon icon, Runnable action) {
    TipButton button = new TipButton(text, icon);
    button.addActionListener(e -> action.run());
    return button;
  }
}
