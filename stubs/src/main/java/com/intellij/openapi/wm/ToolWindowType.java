// Stand-in for the host platform: how a tool window is shown.
package com.intellij.openapi.wm;

public enum ToolWindowType { DOCKED }
