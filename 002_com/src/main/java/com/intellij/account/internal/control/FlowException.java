/*
 * Checked exception with only the default constructor.
 */
package com.intellij.account.internal.control;

public class FlowException extends Exception {
}
