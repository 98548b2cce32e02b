package com.intellij.ide.F.x;

public class r {
}
