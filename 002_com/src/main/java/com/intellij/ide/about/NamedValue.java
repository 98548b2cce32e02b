package com.intellij.ide.about;

// A named value of a parsed notification (an attribute of its XML).
public class NamedValue {
  public NamedValue(String name, String value) {
  }
}
