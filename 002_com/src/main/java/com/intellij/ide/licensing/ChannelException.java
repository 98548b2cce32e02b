package com.intellij.ide.licensing;

/** A licence source that could not take over from the previous one. */
public class ChannelException extends Exception {
}
