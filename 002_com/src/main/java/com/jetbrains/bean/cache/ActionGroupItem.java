/*
 * Named entry that keeps a name and a reflective read Method. Both getters take a long key that
 * has no effect on the value returned.
 */
package com.jetbrains.bean.cache;

import java.lang.reflect.Method;

public class ActionGroupItem {
  private final String name;
  private final Method readMethod;

  public ActionGroupItem(String name, Class<?> type, Method readMethod, Method writeMethod, long key) {
    this.name = name;
    this.readMethod = readMethod;
  }

  public String getName(long key) { return name; }

  public Method getReadMethod(long key) { return readMethod; }
}
