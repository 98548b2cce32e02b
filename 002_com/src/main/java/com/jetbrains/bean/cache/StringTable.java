/*
 * Holder of a volatile static string array that starts empty; current returns the array itself,
 * not a copy.
 */
package com.jetbrains.bean.cache;

public final class StringTable extends RuntimeException {
  private static volatile String[] current = new String[0];

  private StringTable() {
  }

  public static String[] current() { return current; }
}
