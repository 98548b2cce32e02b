/*
 * Request context built from a remote client, an id, an asset and a key triple.
 */
package com.intellij.ide.licensing;

public class RequestContext {
  public RequestContext(AbstractRemoteClient client, char keyHigh, String id, Asset asset, int keyMid, short keyLow) {
  }
}
