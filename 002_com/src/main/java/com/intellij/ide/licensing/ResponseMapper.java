/*
 * Maps a string value and a client cache object to a result; may throw any Throwable.
 */
package com.intellij.ide.licensing;

@FunctionalInterface
public interface ResponseMapper<R> {
  R map(String value, Object clientCache) throws Throwable;
}
