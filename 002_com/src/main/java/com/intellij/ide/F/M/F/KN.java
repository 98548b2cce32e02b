package com.intellij.ide.F.M.F;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** A button action of H's licence dialog. Its handler in H is reached through the hidden member table and is not restored; the action does nothing by itself. */
class KN extends AbstractAction {
  KN(H owner, String text) {
    super(text);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
