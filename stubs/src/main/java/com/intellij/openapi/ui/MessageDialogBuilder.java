// Stand-in for the host platform: a yes/no question dialog.
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) { return new YesNo(title, message); }

  public static final class YesNo {
    private final String title;
    private final String message;
    private String yes = "Yes";
    private String no = "No";

    YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) { yes = text; return this; }

    public YesNo noText(String text) { no = text; return this; }

    public boolean ask(Component parent) {
      Object[] options = {yes, no};
      // Shows a plain Swing JOptionPane rather than the platform's own message dialog.
      return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, yes) == 0;
    }
  }
}
