package com.intellij.ide.about;

// A named value of a parsed notification (an attribute of its XML).
public class NamedValue {
  private final String name;
  private final String value;

  public NamedValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
