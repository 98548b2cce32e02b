/*
 * Check object built from a product code string.
 */
package com.intellij.ide.feedback.licensing;

public final class BuildInfoCodeCheck {
  public BuildInfoCodeCheck(String productCode) {
  }
}
