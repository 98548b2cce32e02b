/*
 * Node that yields its licence ActionContext for a key triple.
 */
package com.intellij.ide.messages;

import com.intellij.ide.license.ActionContext;

public interface Node {
  ActionContext getContext(char keyHigh, int keyMid, short keyLow);
}
