package com.intellij.ide.licensing;

/** The result of registering a session's channel or completing its start. */
public interface ActionResult {
}
