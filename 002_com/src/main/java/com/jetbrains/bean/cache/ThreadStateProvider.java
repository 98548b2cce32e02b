/*
 * Interface with no members, implemented by EditionHandler.
 */
package com.jetbrains.bean.cache;

public interface ThreadStateProvider {
}
