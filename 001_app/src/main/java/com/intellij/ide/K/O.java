/*
 * Declares one check on a possibly null K_2 that returns a boolean or throws Kx.
 */
package com.intellij.ide.K;

import com.intellij.K.b.K_2;
import com.intellij.ide.K.K.Kx;

import org.jetbrains.annotations.Nullable;

public interface O {

    boolean K(@Nullable K_2 server) throws Kx;

}
