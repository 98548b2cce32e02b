package com.intellij.ide.licensing;

/** Makes a licence server request, given the cached value, and returns its response. */
@FunctionalInterface
public interface ResponseMapper<R> {
  R map(String value, Object clientCache) throws Throwable;
}
