// Stand-in for the host platform: a licence issued by the licence server (com.jetbrains.ls.responses.License).
package com.jetbrains.ls.responses;

public final class License {
}
