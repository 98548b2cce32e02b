/*
 * Checks that the license check started at application start fails inside the static initializer
 * of RemoteLicensingSession, and that the message bus catches and logs the failure rather than
 * letting it escape appStarted. The test attaches a handler to the message bus logger and
 * publishes appStarted on an application built from the plugin descriptor. It then looks for the
 * record the bus writes for the failed listener.
 */
package com.intellij.ide.licensing;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.idea.HostApplication;
import com.intellij.idea.PluginDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.messages.MessageBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.LogRecord;
import org.junit.jupiter.api.Test;

class LicenseCheckStartupTest {
  @Test
  void startRunsTheCheckWhichStopsAtItsHiddenTable() {
    List<LogRecord> logged = new ArrayList<>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord record) { logged.add(record); }
      @Override public void flush() { }
      @Override public void close() { }
    };
    // Listener failures are logged under this logger name; the handler is removed in finally so
    // that other tests see the logger unchanged.
    Logger busLog = Logger.getLogger("#" + MessageBus.class.getName());
    busLog.addHandler(handler);
    try {
      HostApplication application = new HostApplication(PluginDescriptor.Companion.load("META-INF/plugin.xml"));
      ApplicationManager.setApplication(application);
      application.getMessageBus().syncPublisher(AppLifecycleListener.TOPIC).appStarted();
    }
    finally {
      busLog.removeHandler(handler);
    }
    // If no matching record was logged, orElseThrow fails the test.
    Throwable failure = logged.stream()
      .filter(r -> r.getMessage().equals("Listener " + LicenseCheckStartup.class.getName() + " failed in appStarted"))
      .findFirst().orElseThrow().getThrown();
    // An ExceptionInInitializerError whose cause was thrown in RemoteLicensingSession's <clinit>
    // shows that the failure came from that class's static setup.
    assertInstanceOf(ExceptionInInitializerError.class, failure);
    assertTrue(Arrays.stream(failure.getCause().getStackTrace())
      .anyMatch(e -> e.getClassName().equals(RemoteLicensingSession.class.getName()) && e.getMethodName().equals("<clinit>")));
    // No licensing facade is set once the check has failed.
    assertNull(LicensingFacade.getInstance());
  }
}
