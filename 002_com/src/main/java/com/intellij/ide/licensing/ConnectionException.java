/*
 * Unchecked connection exception, with only the default constructor.
 */
package com.intellij.ide.licensing;

public class ConnectionException extends RuntimeException {
}
