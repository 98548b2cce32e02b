/*
 * Abstract base of the chained and scoped callback visitors.
 */
package com.intellij.ide.licensing;

public abstract class JsonVisitor {
}
