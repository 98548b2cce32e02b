// Stand-in for the browser component (JCEF): request
package org.cef.network;

import java.util.HashMap;
import java.util.Map;

public class CefRequest {
  /**
   * No setters, unlike JCEF: URL and body stay null.
   */
  private String url;
  private String method = "GET";
  private CefPostData postData;
  private final Map<String, String> headers = new HashMap<>();

  public String getURL() { return url; }

  public String getMethod() { return method; }

  public CefPostData getPostData() { return postData; }

  public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }

  @Override
  public String toString() { return method + " " + url; }
}
