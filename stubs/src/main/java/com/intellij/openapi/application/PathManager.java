// Stand-in for the host platform: the IDE directories (from host.* system properties).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() { }

  /**
   * Home falls back to the working directory here, not the platform's installation directory.
   */
  public static String getHomePath() {
    return System.getProperty("host.home.path", Path.of("").toAbsolutePath().toString());
  }

  public static Path getConfigDir() {
    return Path.of(System.getProperty("host.config.path", getHomePath() + "/config"));
  }

  public static Path getSystemDir() {
    return Path.of(System.getProperty("host.system.path", getHomePath() + "/system"));
  }

  public static String getSystemPath() { return getSystemDir().toString(); }

  public static String getLogPath() { return getLogDir().toString(); }

  public static Path getLogDir() {
    return Path.of(System.getProperty("host.log.path", getSystemPath() + "/log"));
  }
}
