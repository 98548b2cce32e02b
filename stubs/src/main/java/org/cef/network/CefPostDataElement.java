// Stand-in for the browser component (JCEF): request body part
package org.cef.network;

public class CefPostDataElement {
  private byte[] bytes = new byte[0];

  public int getBytesCount() { return bytes.length; }

  public int getBytes(int size, byte[] bytes) {
    int n = Math.min(size, this.bytes.length);
    System.arraycopy(this.bytes, 0, bytes, 0, n);
    return n;
  }
}
