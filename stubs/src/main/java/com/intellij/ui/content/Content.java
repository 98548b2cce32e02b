// Stand-in for the host platform: one content (tab) of a tool window.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
