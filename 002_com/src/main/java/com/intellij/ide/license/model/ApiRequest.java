package com.intellij.ide.license.model;

// A query of a licence by product name.
public class ApiRequest {
  public ApiRequest(char keyHigh, int keyMid, String name, short keyLow) {
  }
}
