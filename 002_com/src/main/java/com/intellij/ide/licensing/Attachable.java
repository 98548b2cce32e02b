/*
 * Receives licence events by key and may throw a BridgeException.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

public interface Attachable {
  void handleEvent(long key, ExceptionEvent event) throws BridgeException;
}
