/*
 * Button that shows its text and icon with no painted border or filled background.
 */
package com.intellij.ide.about;

import javax.swing.Icon;
import javax.swing.JButton;

public class TipButton extends JButton {
  public TipButton(String text, Icon icon) {
    super(text, icon);
    setBorderPainted(false);
    setContentAreaFilled(false);
  }
}
