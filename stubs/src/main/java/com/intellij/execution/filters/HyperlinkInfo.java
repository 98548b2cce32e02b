// Stand-in for the host platform: what a console hyperlink opens.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

public interface HyperlinkInfo {
  void navigate(Project project);

  default boolean includeInOccurenceNavigation() { return true; }
}
