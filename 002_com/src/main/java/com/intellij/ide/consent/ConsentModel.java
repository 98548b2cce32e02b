/*
 * Panel that shows one consent as a checkbox, with its name and accepted state, above the consent
 * text. close writes the checkbox choice back to the consent options service as the only consent
 * passed.
 */
package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class ConsentModel extends JPanel {
  private final Consent consent;
  private final JCheckBox checkBox;

  ConsentModel(Consent consent, long key) {
    super(new BorderLayout());
    this.consent = consent;
    // The panel and its checkbox are both transparent, so the surrounding dialog background shows
    // through.
    setOpaque(false);
    checkBox = new JCheckBox(consent.getName(), consent.isAccepted());
    checkBox.setOpaque(false);
    add(checkBox, BorderLayout.NORTH);
    add(new JLabel(consent.getText()), BorderLayout.CENTER);
  }

  void close(long key) {
    // Derives a consent with the ticked state and saves it as a single-element list.
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(checkBox.isSelected())));
  }
}
