package com.intellij.ide.license.model;

// A query of a licence by product name.
public class ApiRequest {
  private final String name;

  public ApiRequest(char keyHigh, int keyMid, String name, short keyLow) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
