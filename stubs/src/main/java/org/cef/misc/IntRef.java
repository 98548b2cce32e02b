// Stand-in for the browser component (JCEF): int out-parameter
package org.cef.misc;

public class IntRef {
  public void set(int value) { }
}
