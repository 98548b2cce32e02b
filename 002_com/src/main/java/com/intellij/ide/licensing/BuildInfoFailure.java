/*
 * Build-info exception that is always created with a message.
 */
package com.intellij.ide.licensing;

public class BuildInfoFailure extends BuildInfoException {
  public BuildInfoFailure(String message) { super(message); }
}
