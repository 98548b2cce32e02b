package com.intellij.ide.messages;

import com.intellij.ide.license.ActionContext;

/** A request known to a licence message provider: the context it was made in. */
public interface Node {
  ActionContext getContext(char keyHigh, int keyMid, short keyLow);
}
