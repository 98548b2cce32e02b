// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  void invokeAndWait(Runnable runnable);

  boolean isDispatchThread();

  boolean isHeadlessEnvironment();

  void exit(boolean force, boolean exitConfirmed, boolean restart);

  void exit();
}
