// Stand-in for the browser component (JCEF): response
package org.cef.network;

import org.cef.handler.CefLoadHandler;

import java.util.HashMap;
import java.util.Map;

public class CefResponse {
  private int status;
  private String statusText;
  private String mimeType;
  private CefLoadHandler.ErrorCode error = CefLoadHandler.ErrorCode.ERR_NONE;
  private final Map<String, String> headers = new HashMap<>();

  public int getStatus() { return status; }

  public void setStatus(int status) { this.status = status; }

  public String getStatusText() { return statusText; }

  public void setStatusText(String statusText) { this.statusText = statusText; }

  public String getMimeType() { return mimeType; }

  public void setMimeType(String mimeType) { this.mimeType = mimeType; }

  public CefLoadHandler.ErrorCode getError() { return error; }

  public void setError(CefLoadHandler.ErrorCode error) { this.error = error; }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }

  /**
   * Returns a copy, while JCEF's getHeaderMap fills a map the caller passes in.
   */
  public Map<String, String> getHeaderMap() { return new HashMap<>(headers); }

  public void setHeaderMap(Map<String, String> headerMap) { headers.clear(); headers.putAll(headerMap); }
}
