// Stand-in for the host platform: the registry of advanced settings (from system properties).
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() { }

  private static final java.util.Map<String, RegistryValue> values = new java.util.concurrent.ConcurrentHashMap<>();

  public static RegistryValue get(String key) { return values.computeIfAbsent(key, RegistryValue::new); }

  /**
   * An unset key gives false here, where the platform Registry throws for an unknown key.
   */
  public static boolean is(String key) { return Boolean.getBoolean(key); }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static String stringValue(String key) { return System.getProperty(key, ""); }

  public static int intValue(String key, int defaultValue) { return Integer.getInteger(key, defaultValue); }

  public static int intValue(String key, int defaultValue, int minValue, int maxValue) {
    return Math.max(minValue, Math.min(maxValue, intValue(key, defaultValue)));
  }
}
