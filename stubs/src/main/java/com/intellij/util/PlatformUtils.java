// Stand-in for the host platform: which IDE of the platform is running (from the idea.platform.prefix property).
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() { }

  public static String getPlatformPrefix() { return System.getProperty("idea.platform.prefix", "idea"); }

  public static boolean isCLion() { return "CLion".equals(getPlatformPrefix()); }

  public static boolean isAppCode() { return "AppCode".equals(getPlatformPrefix()); }

  public static boolean isJetBrainsClient() { return "JetBrainsClient".equals(getPlatformPrefix()); }
}
