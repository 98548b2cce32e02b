// Stand-in for the host platform: a lazy iterable with filtering, skipping and searching.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * filter and skip copy matching items into a list when called, unlike the platform's lazy views,
 * so later changes to the source are not seen.
 */
public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) { this.source = source; }

  public static <E> JBIterable<E> from(Iterable<E> source) { return new JBIterable<>(source); }

  @Override
  public Iterator<E> iterator() { return source.iterator(); }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E e : source) if (condition.test(e)) result.add(e);
    return from(result);
  }

  public JBIterable<E> skip(int count) {
    List<E> result = new ArrayList<>();
    int i = 0;
    for (E e : source) if (i++ >= count) result.add(e);
    return from(result);
  }

  public E find(Predicate<? super E> condition) {
    for (E e : source) if (condition.test(e)) return e;
    return null;
  }

  public E first() {
    Iterator<E> iterator = source.iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }
}
