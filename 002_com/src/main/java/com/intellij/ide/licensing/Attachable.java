package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

/** A licence source that is told of the events of the source it replaces. */
public interface Attachable {
  void handleEvent(long key, ExceptionEvent event) throws BridgeException;
}
