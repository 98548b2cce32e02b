/*
 * Checked exception type with no members of its own.
 */
package com.intellij.ide.F;

public class Z extends Exception {
}
