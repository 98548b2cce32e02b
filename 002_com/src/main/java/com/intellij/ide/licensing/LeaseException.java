/*
 * Unchecked lease exception with only the default constructor.
 */
package com.intellij.ide.licensing;

public class LeaseException extends RuntimeException {
}
