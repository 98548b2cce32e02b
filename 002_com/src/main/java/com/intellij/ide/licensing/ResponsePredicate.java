/*
 * Tests a response together with an accompanying Throwable.
 */
package com.intellij.ide.licensing;

@FunctionalInterface
public interface ResponsePredicate<R> {
  boolean test(R response, Throwable error);
}
