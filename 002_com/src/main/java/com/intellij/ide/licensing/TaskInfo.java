package com.intellij.ide.licensing;

/** Data of a user task (read through the member table). */
public interface TaskInfo {
}
