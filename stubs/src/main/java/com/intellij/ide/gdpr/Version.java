// Stand-in for the host platform: the version of a user agreement document.
package com.intellij.ide.gdpr;

public final class Version {
  private final int major;
  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  @Override
  public String toString() { return major + "." + minor; }
}
