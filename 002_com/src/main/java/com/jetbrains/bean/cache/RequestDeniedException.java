/*
 * Unchecked exception with only the default constructor, so it carries no message.
 */
package com.jetbrains.bean.cache;

public class RequestDeniedException extends RuntimeException {
}
