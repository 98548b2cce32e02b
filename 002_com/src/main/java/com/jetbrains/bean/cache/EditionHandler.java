/*
 * ThreadStateProvider implementation with no fields or methods of its own.
 */
package com.jetbrains.bean.cache;

public class EditionHandler implements ThreadStateProvider {
}
