package com.intellij.ide.F.M.F;

/** Thrown when no licence entry can serve a request. */
public class Kl extends Exception {
  Kl(char high, String message, int middle, short low) {
    super(message);
  }
}
