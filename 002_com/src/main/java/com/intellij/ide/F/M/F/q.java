package com.intellij.ide.F.M.F;

import javax.swing.Icon;

/** A link shown by a panel: its text, icon and target. */
public class q {
  final String text;
  final Icon icon;
  final String target;

  q(char high, int middle, String text, Icon icon, String target, short low) {
    this.text = text;
    this.icon = icon;
    this.target = target;
  }
}
