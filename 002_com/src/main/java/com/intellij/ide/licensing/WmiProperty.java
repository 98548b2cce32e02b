package com.intellij.ide.licensing;

/** The two properties of the WMI query for the hardware ids (the query names them). */
enum WmiProperty {
  PRIMARY, SECONDARY
}
