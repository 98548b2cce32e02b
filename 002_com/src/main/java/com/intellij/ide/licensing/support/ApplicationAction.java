/*
 * Action run against the IntelliJ Application instance, usable as a lambda.
 */
package com.intellij.ide.licensing.support;

import com.intellij.openapi.application.Application;

@FunctionalInterface
public interface ApplicationAction {
  void run(Application application);
}
