package com.intellij.ide.licensing;

/** Test of a licence server response (or of the error the request ended with). */
@FunctionalInterface
public interface ResponsePredicate<R> {
  boolean test(R response, Throwable error);
}
