package com.intellij.ide.licensing;

/** Result of connecting to the licence server. */
public class ConnectionResult {
}
