/*
 * Looks up localized strings in the IDE message bundle; message and create both return
 * IdeBundle.message for the given bundle key.
 */
package com.intellij.ide.license;

import com.intellij.ide.IdeBundle;

public final class ConsentUtil {
  private ConsentUtil() { }

  public static String message(long key, String bundleKey) {
    return IdeBundle.message(bundleKey);
  }

  public static String create(long key, String bundleKey) {
    return IdeBundle.message(bundleKey);
  }
}
