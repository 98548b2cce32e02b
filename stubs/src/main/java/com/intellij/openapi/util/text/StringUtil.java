// Stand-in for the host platform: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() { }

  public static boolean isEmptyOrSpaces(String s) { return s == null || s.trim().isEmpty(); }

  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
}
