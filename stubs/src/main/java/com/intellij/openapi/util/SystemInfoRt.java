// Stand-in for the host platform: facts about the operating system.
package com.intellij.openapi.util;

import java.util.Locale;

public final class SystemInfoRt {
  private SystemInfoRt() { }

  public static final String OS_NAME = System.getProperty("os.name");
  private static final String OS_LOWER = OS_NAME.toLowerCase(Locale.ENGLISH);
  public static final boolean isWindows = OS_LOWER.startsWith("windows");
  public static final boolean isUnix = !isWindows;
}
