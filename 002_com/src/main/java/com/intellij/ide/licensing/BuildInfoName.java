package com.intellij.ide.licensing;

// Name of a build as written in an asset.
public final class BuildInfoName {
  private final String name;

  public BuildInfoName(String name) {
    this.name = name;
  }
}
