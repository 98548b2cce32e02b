package com.intellij.ide.licensing;

/** A subscription a session opened for a context: the licence source that serves it and whether it is forwarded. */
public class Node2 {
  public Node2(ActionContext context, long key, ChannelHandle handle, boolean open, boolean forwarded) {
  }
}
