// Stand-in for the host platform: the IDE logger (through java.util.logging).
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  protected Logger(String name) {
    delegate = java.util.logging.Logger.getLogger(name);
  }

  public static Logger getInstance(String category) { return new Logger(category); }

  public static Logger getInstance(Class<?> cl) { return new Logger("#" + cl.getName()); }

  public boolean isDebugEnabled() { return delegate.isLoggable(Level.FINE); }

  public boolean isTraceEnabled() { return delegate.isLoggable(Level.FINER); }

  public void trace(String message) { delegate.finer(message); }

  public void trace(Throwable t) { delegate.log(Level.FINER, String.valueOf(t), t); }

  public void debug(String message) { delegate.fine(message); }

  public void debug(Throwable t) { delegate.log(Level.FINE, String.valueOf(t), t); }

  public void debug(String message, Throwable t) { delegate.log(Level.FINE, message, t); }

  public void info(String message) { delegate.info(message); }

  public void info(String message, Throwable t) { delegate.log(Level.INFO, message, t); }

  public void warn(String message) { delegate.warning(message); }

  public void warn(Throwable t) { delegate.log(Level.WARNING, String.valueOf(t), t); }

  public void warn(String message, Throwable t) { delegate.log(Level.WARNING, message, t); }

  /**
   * This only writes a SEVERE record; the platform's logger also reports errors to the IDE.
   */
  public void error(String message) { delegate.severe(message); }

  public void error(Throwable t) { delegate.log(Level.SEVERE, String.valueOf(t), t); }

  public void error(String message, Throwable t) { delegate.log(Level.SEVERE, message, t); }
}
