package com.intellij.ide.about;

import javax.swing.JPanel;

import com.intellij.ide.survey.LicenseItem;

// Status line of the consent dialog for a licence item.
public class ConsentStatusPanel extends JPanel {
  public ConsentStatusPanel(long key, LicenseItem item) {
  }
}
