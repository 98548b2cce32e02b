// Stand-in for the host platform: com.intellij.diagnostic.LoadingState
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
