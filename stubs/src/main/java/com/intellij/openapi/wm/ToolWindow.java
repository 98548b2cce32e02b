// Stand-in for the host platform: a tool window of a project.
package com.intellij.openapi.wm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ToolWindow {
  @NotNull String getId();

  /** The content manager if the content was already created, else null. */
  @Nullable Object getContentManagerIfCreated();

  void hide();
}
