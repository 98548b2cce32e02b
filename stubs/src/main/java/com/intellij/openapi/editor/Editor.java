// Stand-in for the host platform: a text editor showing a document.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  default javax.swing.JComponent getContentComponent() { return null; }

  default LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.getLine(), position.getColumn(), position.getLeansRight());
  }
}
