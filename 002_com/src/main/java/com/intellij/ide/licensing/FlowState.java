package com.intellij.ide.licensing;

/** Control-flow switches of the session code; constant for the life of the program. */
public final class FlowState {
  private static int primary;
  private static int secondary = 1;

  private FlowState() { }

  public static int primary() { return primary; }

  public static int secondary() { return secondary; }
}
