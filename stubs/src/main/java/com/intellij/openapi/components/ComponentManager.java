// Stand-in for the host platform: a container of services (the application or a project).
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.util.messages.MessageBus;

public interface ComponentManager extends Disposable {
  <T> T getService(Class<T> serviceClass);

  MessageBus getMessageBus();

  boolean isDisposed();
}
