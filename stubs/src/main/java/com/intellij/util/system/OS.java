// Stand-in for the host platform: the operating system the program runs on.
package com.intellij.util.system;

import java.util.Locale;

public enum OS {
  Windows, macOS, Linux, Other;

  public static final OS CURRENT = detect(System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH));

  private static OS detect(String name) {
    if (name.startsWith("windows")) return Windows;
    if (name.startsWith("mac")) return macOS;
    if (name.startsWith("linux")) return Linux;
    return Other;
  }
}
