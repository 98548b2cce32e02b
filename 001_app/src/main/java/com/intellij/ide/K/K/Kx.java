/*
 * Checked exception type with no members of its own.
 */
package com.intellij.ide.K.K;

public class Kx extends Exception {
}
