/*
 * Panel whose constructor takes a key and an item and adds no children.
 */
package com.intellij.ide.about;

import javax.swing.JPanel;

import com.intellij.ide.survey.LicenseItem;

public class ConsentStatusPanel extends JPanel {
  public ConsentStatusPanel(long key, LicenseItem item) {
  }
}
