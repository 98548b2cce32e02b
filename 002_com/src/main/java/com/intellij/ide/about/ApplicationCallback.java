package com.intellij.ide.about;

import com.intellij.openapi.application.Application;

// Run once the application is ready.
public interface ApplicationCallback {
  void run(Application application);
}
