/*
 * Interface with no methods, used only as a type.
 */
package com.intellij.ide.K.K;

public interface k {
}
