package com.jetbrains.bean.cache;

/**
 * Holder of the string table in use by the escaper; empty until a table is set.
 * Thrown as a licence server answer that could not be read.
 */
public final class StringTable extends RuntimeException {
  private static volatile String[] current = new String[0];

  private StringTable() {
  }

  public static String[] current() { return current; }
}
