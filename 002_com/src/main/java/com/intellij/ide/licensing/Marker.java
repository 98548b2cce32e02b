package com.intellij.ide.licensing;

// Marker argument for reading the text of a licence result.
public final class Marker {
}
