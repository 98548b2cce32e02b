// Stand-in for the host platform: message dialogs (headless here: the message goes to stderr).
package com.intellij.openapi.ui;

public class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;

  public static void showErrorDialog(String message, String title) {
    System.err.println(title + ": " + message);
  }
}
