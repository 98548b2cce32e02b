// Stand-in for the host platform: com.intellij.openapi.actionSystem.impl.SimpleDataContext
package com.intellij.openapi.actionSystem.impl;

public final class SimpleDataContext {
  public static com.intellij.openapi.actionSystem.DataContext getProjectContext(com.intellij.openapi.project.Project project) {
    return null;
  }
}
