/*
 * Base for a licensing session that looks up handles and states by key, lists children and
 * entries, checks whether a target is active, opens subscriptions and channels to a target,
 * releases handles and completes startup. Subclasses supply every lookup; getContext returns null
 * unless a subclass overrides it, and the subscription and channel methods give a Node2 for the
 * target.
 */
package com.intellij.ide.licensing;

import java.util.Collection;

import com.intellij.ide.about.DialogResult;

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

  public AbstractSession getContext(long key) {
    return null;
  }
}
