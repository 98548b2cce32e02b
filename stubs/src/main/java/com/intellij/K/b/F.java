// Stand-in for the host platform: the licence session handle the licence panels pass around.
package com.intellij.K.b;

public class F {
}
