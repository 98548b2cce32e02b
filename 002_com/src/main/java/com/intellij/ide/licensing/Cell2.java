package com.intellij.ide.licensing;

/** An entry of a session's model: one licensed context and its state (read through the member table). */
public interface Cell2 {
}
