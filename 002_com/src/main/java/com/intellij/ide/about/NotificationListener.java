/*
 * Adapts a consumer and a runnable into an application callback: run passes the application to the
 * consumer, then runs the runnable.
 */
package com.intellij.ide.about;

import java.util.function.Consumer;

import com.intellij.openapi.application.Application;

public class NotificationListener implements ApplicationCallback {
  private final Consumer consumer;
  private final Runnable runnable;

  public NotificationListener(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void run(Application application) {
    // If the consumer throws, the runnable is not reached.
    consumer.accept(application);
    runnable.run();
  }
}
