package com.intellij.ide.K.K;

/** The analytics handed to A.K(J, k). */
public interface k {
}
