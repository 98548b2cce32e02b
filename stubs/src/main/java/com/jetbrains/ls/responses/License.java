// Stand-in for the host platform: licence server licence
package com.jetbrains.ls.responses;

public final class License {
}
