package com.intellij.ide.licensing;

/** Licence source whose state can be reset; it holds no licence of its own here. */
public class ResettableHandler extends ChannelHandle<Asset> {
  private final BuildInfoSource owner;
  private final long key;
  private final RuntimeFlags runtimeFlags;

  public ResettableHandler(BuildInfoSource owner, long key, RuntimeFlags runtimeFlags) {
    this.owner = owner;
    this.key = key;
    this.runtimeFlags = runtimeFlags;
  }
}
