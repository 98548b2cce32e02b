package com.jetbrains.bean.cache;

import java.lang.reflect.Method;

/** One bean property of a class: its name, type and accessors, as ActionState lists them. */
public class ActionGroupItem {
  private final String name;
  private final Class<?> type;
  private final Method readMethod;
  private final Method writeMethod;

  public ActionGroupItem(String name, Class<?> type, Method readMethod, Method writeMethod, long key) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }

  public String getName(long key) { return name; }

  public Class<?> getType(long key) { return type; }

  public Method getReadMethod(long key) { return readMethod; }

  public Method getWriteMethod(long key) { return writeMethod; }
}
