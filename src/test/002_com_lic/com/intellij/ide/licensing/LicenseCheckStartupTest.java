package com.intellij.ide.licensing;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.idea.HostApplication;
import com.intellij.idea.PluginDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.LicensingFacade;
import org.junit.jupiter.api.Test;

class LicenseCheckStartupTest {
  @Test
  void startGrantsNoLicence() {
    // The application as the launcher creates it from the descriptor; the starter then publishes appStarted.
    HostApplication application = new HostApplication(PluginDescriptor.Companion.load("META-INF/plugin.xml"));
    ApplicationManager.setApplication(application);
    AppLifecycleListener publisher = application.getMessageBus().syncPublisher(AppLifecycleListener.TOPIC);
    // The licence check stops where the licensing session's hidden string table is read (the bus logs it and goes on);
    // no licence is granted.
    publisher.appStarted();
    assertNull(LicensingFacade.getInstance());
  }
}
