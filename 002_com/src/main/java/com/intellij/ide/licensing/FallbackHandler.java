package com.intellij.ide.licensing;

/** Licence source used when no other one gives a licence; it gives none. */
public class FallbackHandler extends ChannelHandle<Asset> {
  public FallbackHandler(long key, BuildInfoSource owner) {
  }
}
