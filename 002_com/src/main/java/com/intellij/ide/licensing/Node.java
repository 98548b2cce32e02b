package com.intellij.ide.licensing;

import com.intellij.ide.license.ActionContext;

/** A request known to a licence message provider: the context it was made in. */
interface Node {
  ActionContext getContext(char keyHigh, int keyMid, short keyLow);
}
