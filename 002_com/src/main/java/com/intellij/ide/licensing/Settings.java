package com.intellij.ide.licensing;

/** Settings of the feedback/account client: where its state is kept. */
public class Settings {
}
