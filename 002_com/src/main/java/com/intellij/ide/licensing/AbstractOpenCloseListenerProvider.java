package com.intellij.ide.licensing;

import java.util.Collection;

import com.intellij.ide.license.ActionHandler;
import com.intellij.ide.messages.Node;

/**
 * Provider of licence messages for the requests it knows. Its static switches steer the control flow of its callers;
 * they are constant for the life of the program.
 */
abstract class AbstractOpenCloseListenerProvider {
  private static int mode = 1;
  private static int secondaryMode;

  static int getMode() { return mode; }

  static int getSecondaryMode() { return secondaryMode; }

  abstract Collection<? extends Node> knownRequests(long key);

  abstract Node primaryRequest(char keyHigh, int keyMid, short keyLow);

  abstract ActionHandler currentRequest(long key);
}
