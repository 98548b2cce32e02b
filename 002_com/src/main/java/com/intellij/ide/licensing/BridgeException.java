/*
 * Checked exception thrown by event handlers and shown in exception dialogs.
 */
package com.intellij.ide.licensing;

public class BridgeException extends Exception {
}
