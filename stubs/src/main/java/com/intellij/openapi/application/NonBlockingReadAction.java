// Stand-in for the host platform: a read action run in the background.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import javax.swing.SwingUtilities;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> task;
  private BooleanSupplier expired = () -> false;
  private Consumer<? super T> uiFinish;

  NonBlockingReadAction(Callable<? extends T> task) { this.task = task; }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier expireCondition) {
    BooleanSupplier previous = expired;
    expired = () -> previous.getAsBoolean() || expireCondition.getAsBoolean();
    return this;
  }

  /**
   * expireWith, inSmartMode and withDocumentsCommitted ignore their arguments here; the platform
   * cancels on disposal, waits for indexing and commits documents first.
   */
  public NonBlockingReadAction<T> expireWith(com.intellij.openapi.Disposable parentDisposable) { return this; }

  public NonBlockingReadAction<T> inSmartMode(Project project) { return this; }

  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) { return this; }

  /**
   * The modality argument is ignored here, and the result is handed to the Swing event thread.
   */
  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> uiThreadAction) {
    uiFinish = uiThreadAction;
    return this;
  }

  public CompletableFuture<T> submit(Executor executor) {
    CompletableFuture<T> result = new CompletableFuture<>();
    executor.execute(() -> {
      try {
        if (expired.getAsBoolean()) { result.completeExceptionally(new CancellationException()); return; }
        T value = task.call();
        if (uiFinish == null) { result.complete(value); return; }
        SwingUtilities.invokeLater(() -> {
          if (expired.getAsBoolean()) { result.completeExceptionally(new CancellationException()); return; }
          uiFinish.accept(value);
          result.complete(value);
        });
      }
      catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result;
  }
}
