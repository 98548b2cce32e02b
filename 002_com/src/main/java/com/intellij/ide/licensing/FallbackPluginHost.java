package com.intellij.ide.licensing;

/** Licensing facts of a session's connection when no plug-in host supplies them: no server address. */
final class FallbackPluginHost implements BuildInfoSource {
  FallbackPluginHost(ActionContext connection, String clientId, long key, int mode) {
  }

  @Override
  public String getAddress(long key) {
    return null;
  }
}
