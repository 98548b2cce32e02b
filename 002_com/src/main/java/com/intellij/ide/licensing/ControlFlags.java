package com.intellij.ide.licensing;

/** Control-flow switches of the feedback client; constant for the life of the program. */
public final class ControlFlags {
  private static int primary;
  private static int secondary;

  private ControlFlags() { }

  public static int primary() { return primary; }

  public static int secondary() { return secondary; }
}
