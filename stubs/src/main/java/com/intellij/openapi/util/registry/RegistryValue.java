// Stand-in for the host platform: one registry value (from the system property of its key).
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;

public class RegistryValue {
  private final String key;

  RegistryValue(String key) { this.key = key; }

  public boolean asBoolean() { return Boolean.getBoolean(key); }

  public int asInteger() { return Integer.getInteger(key, 0); }

  public java.awt.Color asColor(java.awt.Color defaultValue) {
    String value = System.getProperty(key);
    if (value == null) return defaultValue;
    try { return new java.awt.Color(Integer.parseInt(value.replace("#", ""), 16)); }
    catch (NumberFormatException e) { return defaultValue; }
  }

  public void addListener(RegistryValueListener listener, Disposable parent) { }
}
