// Stand-in for the host platform: an editor's gutter (the strip left of the text).
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;
import javax.swing.JComponent;

public abstract class EditorGutterComponentEx extends JComponent {
  public abstract Editor getEditor();
}
