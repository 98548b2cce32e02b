// Stand-in for the host platform: a document held in memory.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.ArrayList;
import java.util.List;

public class DocumentImpl extends UserDataHolderBase implements Document {
  private String text;
  private int[] lineStarts;

  public DocumentImpl(CharSequence text, boolean forUseInNonAWTThread) { setText(text); }

  public void setText(CharSequence text) {
    this.text = text.toString();
    List<Integer> starts = new ArrayList<>();
    starts.add(0);
    for (int i = 0; i < this.text.length(); i++) {
      if (this.text.charAt(i) == '\n') starts.add(i + 1);
    }
    lineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
  }

  @Override public CharSequence getCharsSequence() { return text; }

  @Override public int getLineCount() { return text.isEmpty() ? 1 : lineStarts.length; }

  @Override public int getLineStartOffset(int line) { return lineStarts[line]; }

  @Override public int getLineEndOffset(int line) {
    return line + 1 < lineStarts.length ? lineStarts[line + 1] - 1 : text.length();
  }

  /**
   * This does nothing here, so setText still replaces the text; the platform document refuses
   * changes once it is read-only.
   */
  @Override public void setReadOnly(boolean isReadOnly) { }
}
