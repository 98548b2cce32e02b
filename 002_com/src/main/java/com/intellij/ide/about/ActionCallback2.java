package com.intellij.ide.about;

import com.intellij.openapi.application.Application;

/** Work run on the application once a licence request is done, then told the result. */
public interface ActionCallback2 {
  void activate(Application application);

  void handleResult(char keyHigh, int keyMiddle, short keyLow);
}
