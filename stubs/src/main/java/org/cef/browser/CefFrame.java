// Stand-in for the browser component (JCEF): frame
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();

  String getName();

  String getURL();

  boolean isMain();
}
