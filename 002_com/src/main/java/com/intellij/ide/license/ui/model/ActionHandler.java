package com.intellij.ide.license.ui.model;

/** The handler behind a consent card. */
public interface ActionHandler {
}
