/*
 * Host listener type whose constructor takes a panel and a field; it holds no state.
 */
package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

final class FieldChangeHandler implements ConsentHost.Listener {
  FieldChangeHandler(ConsentDialogPanel panel, JBTextField field) {
  }
}
