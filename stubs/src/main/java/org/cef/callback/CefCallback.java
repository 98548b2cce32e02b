// Stand-in for the host platform: the browser component's (JCEF) callback to continue or cancel a request.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
