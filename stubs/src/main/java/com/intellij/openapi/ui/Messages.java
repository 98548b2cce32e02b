// Stand-in for the host platform: message dialogs (headless here: the message goes to stderr).
package com.intellij.openapi.ui;

public class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;

  public static void showErrorDialog(String message, String title) {
    System.err.println(title + ": " + message);
  }

  public static javax.swing.Icon getWarningIcon() { return javax.swing.UIManager.getIcon("OptionPane.warningIcon"); }

  public static int showOkCancelDialog(com.intellij.openapi.project.Project project, String message, String title, String okText, String cancelText, javax.swing.Icon icon) {
    int choice = javax.swing.JOptionPane.showOptionDialog(null, message, title, javax.swing.JOptionPane.OK_CANCEL_OPTION,
                                                          javax.swing.JOptionPane.WARNING_MESSAGE, icon, new Object[]{okText, cancelText}, okText);
    return choice == 0 ? OK : CANCEL;
  }

  public static javax.swing.Icon getErrorIcon() { return javax.swing.UIManager.getIcon("OptionPane.errorIcon"); }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, javax.swing.Icon icon) {
    System.err.println(title + ": " + message);
  }

  /**
   * This returns defaultOptionIndex without asking; the platform returns the index of the button
   * pressed, or -1 when the dialog is cancelled.
   */
  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex, javax.swing.Icon icon) {
    System.err.println(title + ": " + message);
    return defaultOptionIndex;
  }
}
