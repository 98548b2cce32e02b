package com.intellij.ide.F.M.F;

/** Panel state values, and the flow flag the panels branch on (0 on the normal path). */
public final class r {
  private static int flag;

  public static int K() { return flag; }

  public static int F() { return flag; }
}
