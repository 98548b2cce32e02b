// Stand-in for the host platform: a highlighted range of an editor's markup model.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.util.UserDataHolder;

public interface RangeHighlighter extends UserDataHolder {
}
