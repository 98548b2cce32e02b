// Stand-in for the host platform: a page of settings.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

public interface Configurable {
  default String getDisplayName() { return getClass().getSimpleName(); }

  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() { }

  default void reset() { }

  default void disposeUIResources() { }

  /** A page that shows a component above the settings editor's content. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }

  /** What a top component may change in the settings editor's banner. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that is project level or application level depending on its state. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll { }

  interface NoMargin { }

  /** A wrapper page that tells whether it stands for a page of the given class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> cls);
  }
}
