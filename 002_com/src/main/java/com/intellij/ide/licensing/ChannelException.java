/*
 * Checked exception of the licensing channel, with only the default constructor.
 */
package com.intellij.ide.licensing;

public class ChannelException extends Exception {
}
