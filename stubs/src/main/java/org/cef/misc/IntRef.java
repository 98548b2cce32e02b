// Stand-in for the host platform: the browser component's (JCEF) int out-parameter.
package org.cef.misc;

public class IntRef {
  private int value;

  public IntRef() { }

  public IntRef(int value) { this.value = value; }

  public void set(int value) { this.value = value; }

  public int get() { return value; }
}
