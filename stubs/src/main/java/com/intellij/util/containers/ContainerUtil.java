// Stand-in for the host platform: com.intellij.util.containers.ContainerUtil (collection helpers)
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T, V> List<V> map(Collection<? extends T> collection, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(collection.size());
    for (T t : collection) {
      result.add(mapping.apply(t));
    }
    return result;
  }

  public static <T> boolean exists(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return true;
    }
    return false;
  }

  public static <T> List<T> filter(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) result.add(item);
    }
    return result;
  }

  public static <T> List<T> filter(T[] items, java.util.function.Predicate<? super T> condition) {
    return filter(java.util.Arrays.asList(items), condition);
  }

  public static <T> T find(Iterable<? extends T> items, java.util.function.Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }
  public static <T> ConcurrentList<T> createConcurrentList() {
    final class CopyOnWriteConcurrentList extends java.util.concurrent.CopyOnWriteArrayList<T> implements ConcurrentList<T> {
    }
    return new CopyOnWriteConcurrentList();
  }

  public static <T> List<T> emptyList() {
    return java.util.Collections.emptyList();
  }
}
