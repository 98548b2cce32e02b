// Stand-in for the host platform: encoded licence asset
package com.jetbrains.ls.responses;

public final class EncodedAsset {
}
