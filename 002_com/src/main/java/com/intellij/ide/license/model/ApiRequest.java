/*
 * Request model built from a name and a char, int and short key triple.
 */
package com.intellij.ide.license.model;

public class ApiRequest {
  public ApiRequest(char keyHigh, int keyMid, String name, short keyLow) {
  }
}
