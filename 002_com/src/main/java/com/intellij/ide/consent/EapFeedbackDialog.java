/*
 * Dialog wrapper that shows one consent as a checkbox panel. Pressing OK saves the choice before
 * closing, while cancelling closes without saving.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

final class EapFeedbackDialog extends DialogWrapper {
  private final ConsentModel model;
  private final long key;

  EapFeedbackDialog(long key, String productName, Consent consent) {
    super(true);
    this.key = key;
    model = new ConsentModel(consent, key);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return model;
  }

  @Override
  protected void doOKAction() {
    // Saves before super.doOKAction closes the dialog, so the choice is read while the panel is
    // still live.
    model.close(key);
    super.doOKAction();
  }
}
