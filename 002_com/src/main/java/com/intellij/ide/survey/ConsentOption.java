package com.intellij.ide.survey;

/** A consent option shown as a check box. */
public class ConsentOption {
}
