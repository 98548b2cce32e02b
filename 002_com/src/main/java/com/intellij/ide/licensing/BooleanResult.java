/*
 * Licence event interface for boolean results, adding no methods.
 */
package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

public interface BooleanResult extends ExceptionEvent {
}
