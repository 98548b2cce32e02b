package com.intellij.ide.licensing;

/** Receiver of the values JsonDispatcher reads from a JSON document. */
public interface Callback {
}
