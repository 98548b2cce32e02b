package com.intellij.ide.licensing;

// Name of a build as written in an asset.
public final class BuildInfoName {
  public BuildInfoName(String name) {
  }
}
