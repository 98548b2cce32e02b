// Stand-in for the host platform: a page of settings with a stable id.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
