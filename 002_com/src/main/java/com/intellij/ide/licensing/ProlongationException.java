/*
 * Unchecked exception for lease prolongation, with only the default constructor.
 */
package com.intellij.ide.licensing;

public class ProlongationException extends RuntimeException {
}
