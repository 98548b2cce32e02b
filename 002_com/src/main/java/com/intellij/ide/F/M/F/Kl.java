/*
 * Checked exception that keeps only the message from its four constructor arguments.
 */
package com.intellij.ide.F.M.F;

public class Kl extends Exception {
  Kl(char high, String message, int middle, short low) {
    super(message);
  }
}
