/*
 * Package-private class whose two getters return private static ints that start at 0.
 */
package com.intellij.ide.survey;

final class ControlFlags {
  private static int check;
  private static int branch;

  static int checkFlag() {
    return check;
  }

  static int branchFlag() {
    return branch;
  }
}
