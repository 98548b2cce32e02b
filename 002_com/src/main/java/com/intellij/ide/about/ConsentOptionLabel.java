/*
 * Label whose constructor takes an option and a key and sets no text.
 */
package com.intellij.ide.about;

import com.intellij.ide.survey.ConsentOption;

import javax.swing.JLabel;

public class ConsentOptionLabel extends JLabel {
  public ConsentOptionLabel(ConsentOption option, long key) {
  }
}
