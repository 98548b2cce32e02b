/*
 * Build-info name object constructed from a single string.
 */
package com.intellij.ide.licensing;

public final class BuildInfoName {
  public BuildInfoName(String name) {
  }
}
