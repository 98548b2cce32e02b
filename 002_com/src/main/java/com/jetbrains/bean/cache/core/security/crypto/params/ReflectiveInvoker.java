package com.jetbrains.bean.cache.core.security.crypto.params;

import com.jetbrains.bean.cache.core.security.crypto.CallResult;

/** Key parameters wrapped together with their source of randomness. */
public class ReflectiveInvoker implements CallResult {
  private final CallResult parameters;

  public ReflectiveInvoker(CallResult parameters) {
    this.parameters = parameters;
  }

  public CallResult getParameters() { return parameters; }
}
