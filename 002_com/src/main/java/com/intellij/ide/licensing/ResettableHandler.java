package com.intellij.ide.licensing;

/** Licence source whose state can be reset; it holds no licence of its own here. */
public class ResettableHandler extends ChannelHandle<Asset> {
  public ResettableHandler(BuildInfoSource owner, long key, RuntimeFlags runtimeFlags) {
  }
}
