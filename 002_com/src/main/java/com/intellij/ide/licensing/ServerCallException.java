/*
 * Unchecked exception of server calls, with only the default constructor.
 */
package com.intellij.ide.licensing;

public class ServerCallException extends RuntimeException {
}
