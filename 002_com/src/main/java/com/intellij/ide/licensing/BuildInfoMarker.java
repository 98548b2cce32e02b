package com.intellij.ide.licensing;

import com.intellij.account.event.ExceptionEvent;

// A licence event that marks a build (its validity is read through the member table).
public interface BuildInfoMarker extends ExceptionEvent {
}
