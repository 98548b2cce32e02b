// Stand-in for the host platform: a tool window with its decorator.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  @Nullable InternalDecorator getDecorator();

  ToolWindowDecoration getDecoration();

  ToolWindowType getInternalType();

  /**
   * Its fields have no getters here, unlike the platform class.
   */
  final class ToolWindowDecoration {
    private final Icon icon;
    private final ActionGroup actionGroup;

    public ToolWindowDecoration(@Nullable Icon icon, @Nullable ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }
  }
}
