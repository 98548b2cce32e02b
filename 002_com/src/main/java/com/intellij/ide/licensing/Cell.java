package com.intellij.ide.licensing;

/** A licensed context's cell in a session's model (read through the member table). */
public interface Cell {
}
