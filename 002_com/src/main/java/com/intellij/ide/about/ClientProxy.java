package com.intellij.ide.about;

import com.intellij.ide.consent.ConsentHost;

// State store of a client session: the consent host, the source of texts and the session's actions.
public class ClientProxy {
  public ClientProxy(ConsentHost host, long key, ActionSource source, Object actions) {
  }
}
