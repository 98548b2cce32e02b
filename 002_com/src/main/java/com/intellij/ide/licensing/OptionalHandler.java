package com.intellij.ide.licensing;

/** Licence source that is used only when it is configured; it holds no licence of its own here. */
public class OptionalHandler extends ChannelHandle<Asset> {
  public OptionalHandler(RuntimeFlags runtimeFlags, BuildInfoSource owner, long key) {
  }
}
