// Stand-in for the host platform: an editor's selection.
package com.intellij.openapi.editor;

public class SelectionModel {
  private int start;
  private int end;

  public void setSelection(int startOffset, int endOffset) {
    start = startOffset;
    end = endOffset;
  }

}
