package com.intellij.ide.licensing;

/** A licence source RemoteSessionProxy chooses among; T is what it obtains. */
public abstract class ChannelHandle<T> {
}
