/*
 * Build-info exception subtype created without a message.
 */
package com.intellij.ide.licensing;

public class BuildInfoAbort extends BuildInfoException {
  public BuildInfoAbort() { }
}
