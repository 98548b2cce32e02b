package com.intellij.ide.about;

// A named value of a parsed notification (an attribute of its XML).
public class NamedValue {
  private final String name;

  public NamedValue(String name, String value) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
