// Stand-in for the host platform: how a tool window shows several contents.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED }
