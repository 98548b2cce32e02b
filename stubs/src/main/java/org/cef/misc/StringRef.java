// Stand-in for the host platform: the browser component's (JCEF) string out-parameter.
package org.cef.misc;

public class StringRef {
  public void set(String value) { }
}
