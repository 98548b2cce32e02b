// Stand-in for the host platform: the browser component's (JCEF) browser.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
