package com.intellij.ide.licensing;

/** The status of a subscription request of a session's model. */
public interface RequestStatus {
}
