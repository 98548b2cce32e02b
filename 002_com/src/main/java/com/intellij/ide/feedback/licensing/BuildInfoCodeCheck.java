package com.intellij.ide.feedback.licensing;

// Check of a build against one product code.
public final class BuildInfoCodeCheck {
  private final String productCode;

  public BuildInfoCodeCheck(String productCode) {
    this.productCode = productCode;
  }
}
