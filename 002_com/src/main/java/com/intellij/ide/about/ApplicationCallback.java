/*
 * Single-method callback that is run with the application instance.
 */
package com.intellij.ide.about;

import com.intellij.openapi.application.Application;

public interface ApplicationCallback {
  void run(Application application);
}
