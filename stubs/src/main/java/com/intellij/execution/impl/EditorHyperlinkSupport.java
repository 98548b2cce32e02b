// Stand-in for the host platform: hyperlink helpers of console editors.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Document;

/**
 * Unlike the platform class, this stub cannot be instantiated.
 */
public final class EditorHyperlinkSupport {
  private EditorHyperlinkSupport() { }

  public static String getLineText(Document document, int lineNumber, boolean includeEol) {
    int start = document.getLineStartOffset(lineNumber);
    int end = document.getLineEndOffset(lineNumber);
    if (includeEol && end < document.getTextLength()) end++;
    return document.getCharsSequence().subSequence(start, end).toString();
  }
}
