/*
 * Host service built from a connection context and a key.
 */
package com.intellij.ide.licensing;

public class HostService {
  public HostService(ActionContext connection, long key) {
  }
}
