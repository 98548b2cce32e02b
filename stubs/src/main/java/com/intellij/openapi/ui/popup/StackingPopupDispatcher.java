// Stand-in for the host platform: keeps the stack of shown popups.
package com.intellij.openapi.ui.popup;

import java.util.ArrayList;
import java.util.List;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final List<JBPopup> popups = new ArrayList<>();

  public static StackingPopupDispatcher getInstance() { return INSTANCE; }

  public synchronized void onPopupHidden(JBPopup popup) { popups.remove(popup); }
}
