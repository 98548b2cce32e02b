/*
 * Package-private enum with two constants, PRIMARY and SECONDARY.
 */
package com.intellij.ide.licensing;

enum WmiProperty {
  PRIMARY, SECONDARY
}
