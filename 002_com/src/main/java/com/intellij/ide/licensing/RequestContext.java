package com.intellij.ide.licensing;

/** A ticket request to the licence server: the client, the ticket id and the asset it prolongs. */
public class RequestContext {
  public RequestContext(AbstractRemoteClient client, char keyHigh, String id, Asset asset, int keyMid, short keyLow) {
  }
}
