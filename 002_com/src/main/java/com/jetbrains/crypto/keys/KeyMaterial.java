/*
 * Class exposing one private static string through marker; like any unassigned field, it starts
 * null.
 */
package com.jetbrains.crypto.keys;

public class KeyMaterial {
  private static String marker;

  public static String marker() { return marker; }
}
