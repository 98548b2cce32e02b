// Stand-in for the browser component (JCEF): request body
package org.cef.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CefPostData {
  private final List<CefPostDataElement> elements = new ArrayList<>();

  public void getElements(Vector<CefPostDataElement> elements) { elements.addAll(this.elements); }

}
