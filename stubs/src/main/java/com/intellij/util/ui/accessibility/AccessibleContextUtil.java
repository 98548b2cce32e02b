// Stand-in for the host platform: com.intellij.util.ui.accessibility.AccessibleContextUtil
package com.intellij.util.ui.accessibility;

public final class AccessibleContextUtil {
  public static String combineAccessibleStrings(String first, String separator, String second) {
    return first + separator + second;
  }
}
