// Stand-in for the host platform: a page of settings.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

/**
 * The defaults here stand in for methods that the platform leaves abstract: the display name,
 * createComponent, isModified and apply.
 */
public interface Configurable {
  default String getDisplayName() { return getClass().getSimpleName(); }

  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() { }

  default void reset() { }

  default void disposeUIResources() { }

  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }

  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll { }

  interface NoMargin { }

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> cls);
  }
}
