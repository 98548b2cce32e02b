package com.intellij.ide.about;

import com.intellij.ide.survey.ConsentOption;

import javax.swing.JLabel;

/** The label next to a consent option's check box. */
public class ConsentOptionLabel extends JLabel {
  public ConsentOptionLabel(ConsentOption option, long key) {
  }
}
