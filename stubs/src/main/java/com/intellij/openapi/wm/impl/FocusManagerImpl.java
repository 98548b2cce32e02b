// Stand-in for the host platform: the IDE focus manager's request log.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.diagnostic.Logger;

public final class FocusManagerImpl {
  public static final Logger FOCUS_REQUESTS_LOG = Logger.getInstance("#Focus requests");

  private FocusManagerImpl() { }
}
