// Stand-in for the host platform: a list safe for concurrent use.
package com.intellij.util.containers;

import java.util.List;

public interface ConcurrentList<E> extends List<E> {
}
