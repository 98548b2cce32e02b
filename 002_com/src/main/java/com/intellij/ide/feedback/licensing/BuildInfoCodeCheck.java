package com.intellij.ide.feedback.licensing;

// Check of a build against one product code.
public final class BuildInfoCodeCheck {
  public BuildInfoCodeCheck(String productCode) {
  }
}
