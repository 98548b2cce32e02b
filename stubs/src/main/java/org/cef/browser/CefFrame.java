// Stand-in for the host platform: the browser component's (JCEF) frame of a page.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();

  String getName();

  String getURL();

  boolean isMain();
}
