/*
 * Dialog wrapper hosting a default-mode consent panel that closes the dialog with the OK code when
 * the panel signals completion.
 */
package com.intellij.ide.consent;

import com.intellij.ide.survey.NameNode;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

final class DialogFactory extends DialogWrapper {
  private final ConsentDialogPanel panel;

  DialogFactory(ConsentHost host, char c, NameNode name, String productName, int i, short s) {
    super(true);
    // Packs c into bits 48 to 63, i into bits 16 to 47 and s into bits 0 to 15. For example, c=1,
    // i=2, s=3 gives 0x0001000000020003.
    long key = (long) c << 48 | (long) i << 32 >>> 16 | (long) s << 48 >>> 48;
    panel = new ConsentDialogPanel(host, key, () -> close(OK_EXIT_CODE), DialogMode.DEFAULT, productName);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return panel;
  }
}
