// Stand-in for the host platform: the message bus (a failing listener is logged).
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * connect(parent) ignores its parent here, so the connection stays subscribed until disposed
 * directly, unlike the platform, which disposes it with the parent.
 */
public class MessageBus {
  private final Map<Topic<?>, List<Object>> listeners = new ConcurrentHashMap<>();

  public final class Connection implements Disposable {
    private final List<Runnable> unsubscribes = new CopyOnWriteArrayList<>();

    public <L> void subscribe(Topic<L> topic, L handler) {
      List<Object> list = listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
      list.add(handler);
      unsubscribes.add(() -> list.remove(handler));
    }

    @Override
    public void dispose() {
      unsubscribes.forEach(Runnable::run);
      unsubscribes.clear();
    }
  }

  public Connection connect() { return new Connection(); }

  public Connection connect(Disposable parent) { return new Connection(); }

  public Connection simpleConnect() { return new Connection(); }

  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (Object listener : listeners.getOrDefault(topic, List.of())) {
        try {
          method.invoke(listener, args);
        }
        catch (InvocationTargetException e) {
          Logger.getInstance(MessageBus.class).error("Listener " + listener.getClass().getName() + " failed in " + method.getName(), e.getCause());
        }
      }
      return null;
    });
  }
}
