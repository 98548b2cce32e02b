// Stand-in for the browser component (JCEF): string out-parameter
package org.cef.misc;

public class StringRef {
  public void set(String value) { }
}
