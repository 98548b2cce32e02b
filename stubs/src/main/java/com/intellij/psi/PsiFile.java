// Stand-in for the host platform: the parsed form of a file.
package com.intellij.psi;

public interface PsiFile {
  boolean isValid();
}
