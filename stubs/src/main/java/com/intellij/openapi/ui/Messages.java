// Stand-in for the host platform: message dialogs (headless here: the message goes to stderr).
package com.intellij.openapi.ui;

public class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;

  public static void showErrorDialog(String message, String title) {
    System.err.println(title + ": " + message);
  }

  public static javax.swing.Icon getWarningIcon() { return javax.swing.UIManager.getIcon("OptionPane.warningIcon"); }

  /** OK or CANCEL, as the user answers. */
  public static int showOkCancelDialog(com.intellij.openapi.project.Project project, String message, String title, String okText, String cancelText, javax.swing.Icon icon) {
    int choice = javax.swing.JOptionPane.showOptionDialog(null, message, title, javax.swing.JOptionPane.OK_CANCEL_OPTION,
                                                          javax.swing.JOptionPane.WARNING_MESSAGE, icon, new Object[]{okText, cancelText}, okText);
    return choice == 0 ? OK : CANCEL;
  }
}
