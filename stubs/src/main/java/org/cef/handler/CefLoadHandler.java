// Stand-in for the host platform: the browser component's (JCEF) load handler and its error codes.
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    ERR_NONE(0),
    ERR_FAILED(-2);

    private final int code;

    ErrorCode(int code) { this.code = code; }

    public static ErrorCode findByCode(int code) {
      for (ErrorCode value : values()) {
        if (value.code == code) return value;
      }
      return ERR_FAILED;
    }
  }
}
