// Stand-in for the host platform: a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
}
