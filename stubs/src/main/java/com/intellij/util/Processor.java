// Stand-in for the host platform: processes a value; false stops the processing.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
