// Stand-in for the host platform: the browser component's (JCEF) string out-parameter.
package org.cef.misc;

public class StringRef {
  private String value;

  public StringRef() { }

  public StringRef(String value) { this.value = value; }

  public void set(String value) { this.value = value; }

  public String get() { return value; }
}
