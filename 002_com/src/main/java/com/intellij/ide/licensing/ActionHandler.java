package com.intellij.ide.licensing;

/** Handler of licensing messages and links. */
public interface ActionHandler {
}
