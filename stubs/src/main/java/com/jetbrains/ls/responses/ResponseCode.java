// Stand-in for the host platform: licence server response codes (com.jetbrains.ls.responses.ResponseCode).
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK, ERROR
}
