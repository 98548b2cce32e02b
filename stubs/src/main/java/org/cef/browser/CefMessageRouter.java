// Stand-in for the browser component (JCEF): message router
package org.cef.browser;

import org.cef.handler.CefMessageRouterHandler;

public abstract class CefMessageRouter {
  /**
   * Empty here; JCEF's config names the JavaScript query and cancel functions.
   */
  public static class CefMessageRouterConfig {
  }

  protected CefMessageRouter(CefMessageRouterConfig config) {
  }

  public abstract void dispose();

  public abstract boolean addHandler(CefMessageRouterHandler handler, boolean first);

  public abstract boolean removeHandler(CefMessageRouterHandler handler);

  public abstract void cancelPending(CefBrowser browser, CefMessageRouterHandler handler);
}
