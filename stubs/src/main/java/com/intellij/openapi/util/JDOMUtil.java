// Stand-in for the host platform: com.intellij.openapi.util.JDOMUtil
package com.intellij.openapi.util;

public final class JDOMUtil {
  public static org.jdom.Element load(String text) throws java.io.IOException, org.jdom.JDOMException {
    return new org.jdom.input.SAXBuilder().build(new java.io.StringReader(text)).getRootElement();
  }
}
