// Stand-in for the host platform: the browser component's (JCEF) int out-parameter.
package org.cef.misc;

public class IntRef {
  public void set(int value) { }
}
