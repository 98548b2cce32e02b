/*
 * Interface with no methods, used only as a type.
 */
package com.intellij.ide.about;

public interface ConfigHolder {
}
