// Stand-in for the host platform: promise resolved by its owner
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private final List<Consumer<? super T>> successHandlers = new ArrayList<>();
  private final List<Consumer<? super Throwable>> errorHandlers = new ArrayList<>();
  private boolean done;
  private T result;
  private Throwable error;

  public synchronized void setResult(T value) {
    if (done) return;
    done = true;
    result = value;
    // A throwing handler escapes setResult and skips later handlers, unlike the platform promise,
    // which keeps such failures from its caller.
    for (Consumer<? super T> handler : successHandlers) handler.accept(value);
  }

  public synchronized void setError(Throwable value) {
    if (done) return;
    done = true;
    error = value;
    for (Consumer<? super Throwable> handler : errorHandlers) handler.accept(value);
  }

  @Override
  public synchronized Promise<T> onSuccess(Consumer<? super T> handler) {
    if (!done) successHandlers.add(handler);
    else if (error == null) handler.accept(result);
    return this;
  }

  @Override
  public synchronized Promise<T> onError(Consumer<? super Throwable> handler) {
    if (!done) errorHandlers.add(handler);
    else if (error != null) handler.accept(error);
    return this;
  }
}
