package com.intellij.ide.licensing;

/** Control-flow switches of the activation code; constant for the life of the program. */
public final class FlowGuard {
  private static int primary;
  private static int secondary;

  private FlowGuard() { }

  public static int primary() { return primary; }

  public static int secondary() { return secondary; }
}
