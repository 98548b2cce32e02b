// Stand-in for the browser component (JCEF): request callback
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
