// Stand-in for the host platform: an editable text split into lines.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  CharSequence getCharsSequence();

  default String getText() { return getCharsSequence().toString(); }

  default int getTextLength() { return getCharsSequence().length(); }

  int getLineCount();

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);

  void setReadOnly(boolean isReadOnly);
}
