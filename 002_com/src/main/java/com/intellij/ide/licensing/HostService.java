package com.intellij.ide.licensing;

/** Services of the licensing host for one connection (its handlers and links). */
public class HostService {
  public HostService(ActionContext connection, long key) {
  }
}
