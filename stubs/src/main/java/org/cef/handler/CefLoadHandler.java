// Stand-in for the browser component (JCEF): load error codes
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
