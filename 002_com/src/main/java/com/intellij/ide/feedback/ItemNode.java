/*
 * Single-method test of whether one item is accepted, usable as a lambda.
 */
package com.intellij.ide.feedback;

@FunctionalInterface
public interface ItemNode {
  boolean accept(Object item);
}
