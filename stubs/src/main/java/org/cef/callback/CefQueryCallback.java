// Stand-in for the host platform: the browser component's (JCEF) answer channel of a JavaScript query.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
