// Stand-in for the host platform: the panel of the "new item" popup.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;
import java.awt.event.InputEvent;
import javax.swing.JPanel;

public class NewItemSimplePopupPanel extends JPanel {
  protected Consumer<? super InputEvent> applyAction = e -> { };

  public Consumer<? super InputEvent> getApplyAction() { return applyAction; }
}
