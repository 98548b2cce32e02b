// Stand-in for the host platform: listens to a content manager's contents.
package com.intellij.ui.content;

public interface ContentManagerListener {
}
