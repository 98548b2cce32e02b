package com.intellij.ide.licensing;

/** Licensing facts of a session's connection when no plug-in host supplies them: no server address. */
final class FallbackPluginHost implements BuildInfoSource {
  private final ActionContext connection;
  private final String clientId;
  private final long key;
  private final int mode;

  FallbackPluginHost(ActionContext connection, String clientId, long key, int mode) {
    this.connection = connection;
    this.clientId = clientId;
    this.key = key;
    this.mode = mode;
  }

  @Override
  public String getAddress(long key) {
    return null;
  }
}
