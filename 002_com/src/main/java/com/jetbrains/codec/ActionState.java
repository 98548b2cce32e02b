/*
 * Abstract type with package-private equality, copy and encoding operations, each taking a key.
 */
package com.jetbrains.codec;

public abstract class ActionState {
  abstract boolean contentEquals(long key, ActionState other);

  abstract ActionState copy(long key);

  abstract ActionState toEncoded(long key);
}
