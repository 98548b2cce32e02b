/*
 * Interface with no methods, used only as a type.
 */
package com.intellij.ide.F;

public interface u {
}
