package com.intellij.ide.licensing.support;

import com.intellij.openapi.application.Application;

/** An action the licensing session runs on the application. */
@FunctionalInterface
public interface ApplicationAction {
  void run(Application application);
}
