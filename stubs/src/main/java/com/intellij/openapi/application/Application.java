// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);

  void invokeAndWait(Runnable runnable);

  void invokeAndWait(Runnable runnable, ModalityState state);

  boolean isDispatchThread();

  boolean isHeadlessEnvironment();

  boolean isUnitTestMode();

  void exit(boolean force, boolean exitConfirmed, boolean restart);

  void exit();
}
