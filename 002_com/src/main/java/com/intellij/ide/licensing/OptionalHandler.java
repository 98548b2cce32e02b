package com.intellij.ide.licensing;

/** Licence source that is used only when it is configured; it holds no licence of its own here. */
public class OptionalHandler extends ChannelHandle<Asset> {
  private final RuntimeFlags runtimeFlags;
  private final BuildInfoSource owner;
  private final long key;

  public OptionalHandler(RuntimeFlags runtimeFlags, BuildInfoSource owner, long key) {
    this.runtimeFlags = runtimeFlags;
    this.owner = owner;
    this.key = key;
  }
}
