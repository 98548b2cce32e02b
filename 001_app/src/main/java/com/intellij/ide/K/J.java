/*
 * Interface with no methods, used only as a type.
 */
package com.intellij.ide.K;

public interface J {
}
