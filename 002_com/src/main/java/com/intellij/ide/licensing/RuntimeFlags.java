package com.intellij.ide.licensing;

import com.intellij.ide.license.ActionHandler;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * The licensing session of the application: where the licence comes from (its store and host service),
 * the facade handler, and the deferred result of the check. Its static switches steer the control flow of
 * the licensing classes; they are constant for the life of the program.
 */
public abstract class RuntimeFlags {
  private static int primaryState = 1;
  private static int branchFlag = 1;
  private static int secondaryState;
  private static int currentState;
  private static int guardState;
  private static int mode;
  private static int state;
  private static int flowFlag;
  private static int primaryFlag;
  private static int secondaryFlag;

  private final CompletableDeferred<Object> result = CompletableDeferredKt.CompletableDeferred(null);

  protected RuntimeFlags(long key, ValueHolder<?> holder) {
  }

  public static int primaryState() { return primaryState; }

  public static int secondaryState() { return secondaryState; }

  public static int currentState() { return currentState; }

  public static int guardState() { return guardState; }

  public static int mode() { return mode; }

  public static int state() { return state; }

  public static int flowFlag() { return flowFlag; }

  public static int branchFlag() { return branchFlag; }

  public static int primaryFlag() { return primaryFlag; }

  public static int secondaryFlag() { return secondaryFlag; }

  protected abstract boolean isReady(long key);

  public abstract ActionHandler getFacade(long key);

  public abstract HostService getHostService(char keyHigh, int keyMid, short keyLow);

  public abstract String getLicenseTag(char keyHigh, int keyMid, short keyLow);

  public abstract BuildInfoSource getSessionStore(long key);

  protected abstract boolean shouldSkip(long key);

  public abstract void attach(ChannelInfo token, long key);

  protected abstract void clearActive(long key);

  protected abstract void setActive(long key);

  public Deferred getDeferredResult(long key) {
    return result;
  }

  protected void reset(long key) {
  }
}
