/*
 * Immutable pair of strings: L returns the first constructor argument and F the second.
 */
package com.intellij.ide.F.M;

public class Ko {
  private final String name;
  private final String address;

  public Ko(String name, String address) {
    this.name = name;
    this.address = address;
  }

  public String L() { return name; }

  public String F() { return address; }
}
