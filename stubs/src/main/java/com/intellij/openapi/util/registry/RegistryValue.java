// Stand-in for the host platform: one registry value (read from the system property of its key) with its listeners.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryValue {
  private final String key;
  private final List<RegistryValueListener> listeners = new CopyOnWriteArrayList<>();

  RegistryValue(String key) { this.key = key; }

  public String getKey() { return key; }

  public boolean asBoolean() { return Boolean.getBoolean(key); }

  public void setValue(String value) {
    System.setProperty(key, value);
    for (RegistryValueListener listener : listeners) listener.afterValueChanged(this);
  }

  public void addListener(RegistryValueListener listener, Disposable parent) { listeners.add(listener); }
}
