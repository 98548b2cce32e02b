package com.intellij.ide.about;

import javax.swing.Icon;
import javax.swing.JButton;

/** A flat button with an icon that toggles a hint. */
public class TipButton extends JButton {
  public TipButton(String text, Icon icon) {
    super(text, icon);
    setBorderPainted(false);
    setContentAreaFilled(false);
  }
}
