// Stand-in for the host platform: a text editor showing a document.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  /** The component the text is drawn in (none without the host's editor UI). */
  default javax.swing.JComponent getContentComponent() { return null; }

  /** Without folding or soft wraps visual and logical positions agree. */
  default LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.getLine(), position.getColumn(), position.getLeansRight());
  }
}
