package com.intellij.ide.consent;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public final class ConsentStartup implements AppLifecycleListener {
  /** The member-table key that the dialog's caller passes is not in the sources: none (0) is passed. */
  private static final long KEY = 0L;

  @Override
  public void appStarted() {
    ConsentDialogs.showConsentDialog((char) (KEY >>> 48), (int) (KEY << 16 >>> 32),
        ApplicationInfoImpl.getShadowInstance().getFullApplicationName(), (short) KEY);
  }
}
