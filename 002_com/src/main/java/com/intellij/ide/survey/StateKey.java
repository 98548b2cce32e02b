/*
 * Class exposing two private static ints, each starting at 0, through package-private getters.
 */
package com.intellij.ide.survey;

public class StateKey {
  private static int primary;
  private static int secondary;

  static int primaryFlag() {
    return primary;
  }

  static int secondaryFlag() {
    return secondary;
  }
}
