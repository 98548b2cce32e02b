package com.intellij.ide.licensing;

/** A subscription a session opened for a context: the licence source that serves it and whether it is forwarded. */
public class Node2 {
  private final ActionContext context;
  private final long key;
  private final ChannelHandle handle;
  private final boolean open;
  private final boolean forwarded;

  public Node2(ActionContext context, long key, ChannelHandle handle, boolean open, boolean forwarded) {
    this.context = context;
    this.key = key;
    this.handle = handle;
    this.open = open;
    this.forwarded = forwarded;
  }
}
