package com.intellij.ide.licensing;

/** Token of a licensing channel that a session is attached to. */
public class ChannelInfo {
}
