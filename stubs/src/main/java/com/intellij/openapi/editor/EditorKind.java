// Stand-in for the host platform: what an editor is used for.
package com.intellij.openapi.editor;

public enum EditorKind { MAIN_EDITOR, DIFF }
