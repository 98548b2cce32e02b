// Stand-in for the host platform: the carets of an editor.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();
}
