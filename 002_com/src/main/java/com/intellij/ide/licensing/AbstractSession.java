package com.intellij.ide.licensing;

import java.util.Collection;

import com.intellij.ide.about.DialogResult;

/**
 * A licensing session of the application's licensing runtime: the contexts it holds, the subscriptions and channels it
 * opens for them, and the start it completes. A session may belong to another one (its context).
 */
public abstract class AbstractSession {
  protected AbstractSession(RuntimeFlags flags, String name) {
  }

  public abstract ActionContext findHandle(char keyHigh, int keyMid, short keyLow);

  public abstract DialogResult getState(char keyHigh, int keyMid, short keyLow);

  public abstract ActionContext getOwnerHandle(char keyHigh, int keyMid, short keyLow);

  public abstract Collection listChildren(long key);

  public abstract Node2 openSubscription(long key, ActionContext target);

  public abstract boolean isActive(long key, ActionContext target);

  public abstract Collection getEntries(ActionContext target, long key);

  public abstract Node2 openChannel(long key, ActionContext target, ChannelHandle device);

  public abstract void releaseHandle(ActionContext target, long key);

  public abstract void completeStartup(char keyHigh, int keyMid, boolean required, short keyLow);

  /** The session this one belongs to; a top session belongs to none. */
  public AbstractSession getContext(long key) {
    return null;
  }
}
