// Stand-in for the host platform: the flags that say how a component is shown to remote clients.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  public static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  public static final String FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux";
  public static final String PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly";

  public static final com.intellij.openapi.util.Key<Boolean> FORBID_BE_CONTROLIZATION_IN_LUX_KEY = com.intellij.openapi.util.Key.create(FORBID_BE_CONTROLIZATION_IN_LUX);

  private RemoteTransferUIManager() { }

  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX));
  }

  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return Boolean.TRUE.equals(editor.getUserData(FORBID_BE_CONTROLIZATION_IN_LUX_KEY));
  }

  public static boolean isPaintedQuickly(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(PAINTED_QUICKLY));
  }
}
