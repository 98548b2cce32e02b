package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

// A licence event that carries a yes/no result with its details.
public interface BooleanResult extends ExceptionEvent {
}
