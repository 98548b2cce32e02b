package com.intellij.ide.licensing;

/** A subscription a session opened for a context: the licence source that serves it and whether it is forwarded. */
public class Node2 {
  private final ActionContext context;
  private final boolean forwarded;

  public Node2(ActionContext context, long key, ChannelHandle handle, boolean open, boolean forwarded) {
    this.context = context;
    this.forwarded = forwarded;
  }
}
