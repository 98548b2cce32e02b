package com.jetbrains.codec;

/** A key value that can be compared by content, copied and turned into its encoded form. */
public abstract class ActionState {
  abstract boolean contentEquals(long key, ActionState other);

  abstract ActionState copy(long key);

  abstract ActionState toEncoded(long key);
}
