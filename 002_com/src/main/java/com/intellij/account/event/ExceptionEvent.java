/*
 * Interface with no methods, used only as a type.
 */
package com.intellij.account.event;

public interface ExceptionEvent {
}
