package com.intellij.ide.F.M.F;

/** A value merged by KD (the later one wins when present). */
public class Kj {
}
