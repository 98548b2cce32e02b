/*
 * Checked exception type with no members of its own.
 */
package com.intellij.ide.K;

public class X extends Exception {
}
