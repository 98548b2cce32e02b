// Stand-in for the host platform: a named key of editor text attributes.
package com.intellij.openapi.editor.colors;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Only the external name is kept here: unlike the platform key, this one carries no fallback key
 * and no default attributes.
 */
public final class TextAttributesKey implements Comparable<TextAttributesKey> {
  private static final ConcurrentHashMap<String, TextAttributesKey> keys = new ConcurrentHashMap<>();
  private final String externalName;

  private TextAttributesKey(String externalName) { this.externalName = externalName; }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return keys.computeIfAbsent(externalName, TextAttributesKey::new);
  }

  public String getExternalName() { return externalName; }

  @Override
  public int compareTo(TextAttributesKey o) { return externalName.compareTo(o.externalName); }

  @Override
  public String toString() { return externalName; }
}
