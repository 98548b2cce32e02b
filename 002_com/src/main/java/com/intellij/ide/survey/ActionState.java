/*
 * Generic interface whose six static methods all return the constant 0; no member uses the type
 * parameter T.
 */
package com.intellij.ide.survey;

public interface ActionState<T> {
  static int readyCode() {
    return 0;
  }

  static int getPhase() {
    return 0;
  }

  static int primaryFlag() {
    return 0;
  }

  static int secondaryFlag() {
    return 0;
  }

  static int flags() {
    return 0;
  }

  static int secondaryFlags() {
    return 0;
  }
}
