/*
 * Unchecked exception of the licensing client, with only the default constructor.
 */
package com.intellij.ide.licensing;

public class ClientException extends RuntimeException {
}
