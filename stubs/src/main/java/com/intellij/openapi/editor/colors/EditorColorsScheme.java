// Stand-in for the host platform: a color scheme mapping keys to text attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EditorColorsScheme {
  private final Map<TextAttributesKey, TextAttributes> attributes = new ConcurrentHashMap<>();
  private final FontPreferences fontPreferences = new FontPreferences();

  public FontPreferences getFontPreferences() { return fontPreferences; }

  /**
   * Nothing ever fills the attributes map, so this gives null; the platform returns the key whose
   * attributes match.
   */
  public TextAttributesKey tryRecoverKey(TextAttributes attributes) {
    if (attributes == null) return null;
    for (Map.Entry<TextAttributesKey, TextAttributes> e : this.attributes.entrySet()) {
      if (e.getValue().equals(attributes)) return e.getKey();
    }
    return null;
  }
}
