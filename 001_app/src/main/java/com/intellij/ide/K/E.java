/*
 * Declares a generic contract over T, where K(T) may throw X, M may throw Kx, and K() may return
 * null.
 */
package com.intellij.ide.K;

import com.intellij.K.b.K_2;
import com.intellij.ide.K.K.Kx;

import org.jetbrains.annotations.Nullable;

public interface E<T> {

    void K(T bean) throws X;

    void M(char withAllDeps, int cycleSource, short mode) throws Kx;

    void L(long ui);

    void K(char cancelled, int urls, short keys);

    @Nullable
    K_2 K();

    boolean K_4();

    void K(boolean value, char x, int isEnabled, short o);

    void F(long iss);

}
