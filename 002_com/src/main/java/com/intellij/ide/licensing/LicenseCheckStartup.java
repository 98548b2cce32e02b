package com.intellij.ide.licensing;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.openapi.application.PathManager;

public final class LicenseCheckStartup implements AppLifecycleListener {
  /** The member-table key that the session's caller passes is not in the sources: none (0) is passed; it is no licence key. */
  private static final long KEY = 0L;

  @Override
  public void appStarted() {
    RemoteLicensingSession session = new RemoteLicensingSession(new ActionContext(), KEY, 0, null, List.of(), null,
        CompletableFuture.completedFuture(null), (project, opened) -> { }, (project, facade) -> { },
        new File(PathManager.getSystemPath(), "licensing"));
    new RemoteSessionProxy(session, (char)(KEY >>> 48), (int)(KEY << 16 >>> 32), (short)KEY, session.getSessionStore(KEY));
  }
}
