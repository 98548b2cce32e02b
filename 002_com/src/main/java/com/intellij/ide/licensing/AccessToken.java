package com.intellij.ide.licensing;

/** Token of a signed-in account, carrying its account state. */
public class AccessToken {
}
