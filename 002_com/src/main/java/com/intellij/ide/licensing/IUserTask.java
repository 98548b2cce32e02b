package com.intellij.ide.licensing;

/** A task the user runs for a session (read through the member table). */
public interface IUserTask {
}
