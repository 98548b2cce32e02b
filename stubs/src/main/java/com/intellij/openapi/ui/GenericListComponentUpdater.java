// Stand-in for the host platform: updates a chooser's items in the background.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
