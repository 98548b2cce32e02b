// Stand-in for the host platform: which product of the platform is running (none asked about).
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() { }

  public static boolean isCLion() { return false; }

  public static boolean isAppCode() { return false; }

  public static boolean isJetBrainsClient() { return false; }
}
