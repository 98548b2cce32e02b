// Stand-in for the host platform: licence server response codes
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK, ERROR
}
