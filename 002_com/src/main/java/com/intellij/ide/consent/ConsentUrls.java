/*
 * Every call throws IOException, so callers must handle that failure.
 */
package com.intellij.ide.consent;

import java.io.IOException;

final class ConsentUrls {
  static String getFeaturesUrl(long key) throws IOException {
    throw new IOException("the features page address is not part of these sources");
  }
}
