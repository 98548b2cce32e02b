/*
 * Callback type passed to the chained and scoped JSON visitors.
 */
package com.intellij.ide.licensing;

public interface Callback {
}
