// Stand-in for the host platform: a builder of a popup choosing from a list, table or tree.
package com.intellij.openapi.ui.popup;

public interface IPopupChooserBuilder<T> {
}
