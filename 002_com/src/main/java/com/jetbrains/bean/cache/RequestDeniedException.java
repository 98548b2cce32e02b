package com.jetbrains.bean.cache;

/** A licence server that denied the request. */
public class RequestDeniedException extends RuntimeException {
}
