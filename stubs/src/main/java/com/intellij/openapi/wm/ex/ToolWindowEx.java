// Stand-in for the host platform: a tool window with its decorator.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.impl.InternalDecorator;
import org.jetbrains.annotations.Nullable;

public interface ToolWindowEx extends ToolWindow {
  @Nullable InternalDecorator getDecorator();
}
