package com.intellij.ide.F.M.F;

import javax.swing.Icon;

/** A link shown by a panel: its text, icon and target. */
public class q {
  q(char high, int middle, String text, Icon icon, String target, short low) {
  }
}
