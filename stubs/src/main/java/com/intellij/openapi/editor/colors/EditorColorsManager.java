// Stand-in for the host platform: holds the global color scheme.
package com.intellij.openapi.editor.colors;

public class EditorColorsManager {
  public static final com.intellij.util.messages.Topic<EditorColorsListener> TOPIC = new com.intellij.util.messages.Topic<>(EditorColorsListener.class);
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  /**
   * There is one scheme, made with the manager and never replaced.
   */
  private final EditorColorsScheme globalScheme = new EditorColorsScheme();

  public static EditorColorsManager getInstance() { return INSTANCE; }

  public EditorColorsScheme getGlobalScheme() { return globalScheme; }
}
