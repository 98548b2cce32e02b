/*
 * Node joining a context, a key and a channel handle, with open and forwarded flags.
 */
package com.intellij.ide.licensing;

public class Node2 {
  public Node2(ActionContext context, long key, ChannelHandle handle, boolean open, boolean forwarded) {
  }
}
