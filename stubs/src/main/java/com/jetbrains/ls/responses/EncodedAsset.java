// Stand-in for the host platform: an encoded licence asset (com.jetbrains.ls.responses.EncodedAsset).
package com.jetbrains.ls.responses;

public final class EncodedAsset {
}
