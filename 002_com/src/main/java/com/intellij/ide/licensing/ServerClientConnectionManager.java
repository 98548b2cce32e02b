package com.intellij.ide.licensing;

/** Connection of a licence client to its server. */
public class ServerClientConnectionManager {
}
