package com.intellij.ide.licensing;

// Check of a build that yields yes or no.
public final class BuildInfoBooleanCheck {
}
