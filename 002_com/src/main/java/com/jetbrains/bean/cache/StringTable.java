package com.jetbrains.bean.cache;

/** Holder of the string table in use by the escaper; empty until a table is set. */
public final class StringTable {
  private static volatile String[] current = new String[0];

  private StringTable() {
  }

  public static String[] current() { return current; }

  public static void set(String[] table) { current = table; }
}
