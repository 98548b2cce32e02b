package com.intellij.account.event;

// An event of the licence records (an obtained asset, a licence entry, a check result).
public interface ExceptionEvent {
}
