package com.intellij.ide.consent;

public interface ConsentHost {
}
