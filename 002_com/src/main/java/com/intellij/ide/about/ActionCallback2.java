/*
 * Callback taking either the application or a key given as three parts.
 */
package com.intellij.ide.about;

import com.intellij.openapi.application.Application;

public interface ActionCallback2 {
  void activate(Application application);

  void handleResult(char keyHigh, int keyMiddle, short keyLow);
}
