package com.intellij.shared.data;

/** Data of a user task (read through the member table). */
public interface TaskInfo {
}
