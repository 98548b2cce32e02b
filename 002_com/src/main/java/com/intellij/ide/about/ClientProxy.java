/*
 * Class whose constructor takes host, key, source and actions; it holds no state.
 */
package com.intellij.ide.about;

import com.intellij.ide.consent.ConsentHost;

public class ClientProxy {
  public ClientProxy(ConsentHost host, long key, ActionSource source, Object actions) {
  }
}
