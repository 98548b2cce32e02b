// Stand-in for the host platform: an inline notification banner with actions and a close button.
package com.intellij.ui;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private final JButton closeButton = new JButton("x");
  private Runnable closeAction;

  /**
   * The status is ignored here, while the platform banner takes its colors and icon from it.
   */
  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new FlowLayout(FlowLayout.LEADING));
    add(new JLabel(message));
    closeButton.addActionListener(e -> { if (closeAction != null) closeAction.run(); });
    closeButton.setVisible(false);
    add(closeButton);
  }

  public InlineBanner addAction(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    add(button, getComponentCount() - 1);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) { closeAction = action; return this; }

  public InlineBanner showCloseButton(boolean show) { closeButton.setVisible(show); return this; }
}
