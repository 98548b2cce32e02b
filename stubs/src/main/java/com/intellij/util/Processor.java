// Stand-in for the host platform: processes a value; false stops the processing.
package com.intellij.util;

public interface Processor<T> {
}
