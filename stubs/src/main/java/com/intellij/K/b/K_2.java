// Stand-in for the host platform: the server handle com.intellij.ide.K's interfaces pass around.
package com.intellij.K.b;

public class K_2 {
}
