package com.intellij.ide.licensing;

/** Visitor JsonDispatcher walks a JSON document with. */
public abstract class JsonVisitor {
}
