package com.intellij.ide.F;

/** An item mapped to a licence session by KD. */
public class m {
}
