package com.intellij.ide.licensing;

/** A ticket request to the licence server: the client, the ticket id and the asset it prolongs. */
public class RequestContext {
  private final AbstractRemoteClient client;
  private final String id;
  private final Asset asset;
  private final long key;

  public RequestContext(AbstractRemoteClient client, char keyHigh, String id, Asset asset, int keyMid, short keyLow) {
    this.client = client;
    this.id = id;
    this.asset = asset;
    this.key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
  }
}
