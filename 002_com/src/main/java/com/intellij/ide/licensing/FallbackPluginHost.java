package com.intellij.ide.licensing;

/** Licensing facts of a session's connection when no plug-in host supplies them: no server address. */
final class FallbackPluginHost implements BuildInfoSource {
  private final ActionContext connection;

  FallbackPluginHost(ActionContext connection, String clientId, long key, int mode) {
    this.connection = connection;
  }

  @Override
  public String getAddress(long key) {
    return null;
  }
}
