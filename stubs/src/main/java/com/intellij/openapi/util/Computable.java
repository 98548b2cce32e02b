// Stand-in for the host platform: a computation giving a value.
package com.intellij.openapi.util;

public interface Computable<T> {
}
