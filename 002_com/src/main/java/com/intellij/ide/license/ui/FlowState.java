package com.intellij.ide.license.ui;

/** Control-flow switches of the panels; null on the normal path. */
final class FlowState {
  private static int[] flags;

  private FlowState() { }

  static int[] current() { return flags; }
}
