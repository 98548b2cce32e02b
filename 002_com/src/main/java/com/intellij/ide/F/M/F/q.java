/*
 * Class whose constructor takes six arguments; it holds no state.
 */
package com.intellij.ide.F.M.F;

import javax.swing.Icon;

public class q {
  q(char high, int middle, String text, Icon icon, String target, short low) {
  }
}
