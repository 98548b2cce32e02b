// Stand-in for the browser component (JCEF): browser
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
