package com.intellij.ide.licensing;

/** Licence source used when no other one gives a licence; it gives none. */
public class FallbackHandler extends ChannelHandle<Asset> {
  private final long key;
  private final BuildInfoSource owner;

  public FallbackHandler(long key, BuildInfoSource owner) {
    this.key = key;
    this.owner = owner;
  }
}
