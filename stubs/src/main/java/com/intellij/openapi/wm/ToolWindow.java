// Stand-in for the host platform: a tool window of a project.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

/**
 * getContentManagerIfCreated returns a plain Object here, while the platform's ToolWindow returns
 * a nullable ContentManager.
 */
public interface ToolWindow {
  @NotNull String getId();

  @Nullable Object getContentManagerIfCreated();

  void hide();

  Project getProject();

  ContentManager getContentManager();

  @Nullable StatusText getEmptyText();

  ToolWindowAnchor getAnchor();

  boolean canCloseContents();

  boolean isSplitMode();

  @Nullable Icon getIcon();

  String getStripeTitle();

  boolean isAvailable();

  void addContentManagerListener(ContentManagerListener listener);

  boolean isShowStripeButton();
}
