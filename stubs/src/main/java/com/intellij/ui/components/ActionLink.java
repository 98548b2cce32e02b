// Stand-in for the host platform: a link-looking button that runs an action listener.
package com.intellij.ui.components;

import java.awt.event.ActionListener;
import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text, ActionListener listener) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    addActionListener(listener);
  }
}
