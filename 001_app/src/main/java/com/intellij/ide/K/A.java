/*
 * Declares operations on J elements: one builds an e from a key and two flags, one returns a Kg
 * with no arguments, and the rest return strings, a list, a boolean or nothing. Most take a long
 * alongside the element, and two string lookups have default bodies, so implementers may skip
 * them.
 */
package com.intellij.ide.K;

import com.intellij.K.b.K_2;
import com.intellij.ide.K.K.k;
import com.intellij.ide.K.V.Kg;
import com.intellij.openapi.util.NlsSafe;

import java.util.List;

public interface A {

    e K(long key, J element, boolean primary, boolean secondary);

    boolean K(J element, boolean kind, boolean global);

    void K(J element, boolean enabled, char properties, boolean override, int count, short time);

    void K(J element);

    void K(J element, k analytics);

    List K(J element, K_2 useRuntime,
                                                  long cacheTime);

    String K(long codePointAt, J element, boolean useRuntime);

    String F(J element, boolean isAssistEnabled, long handlerIndex);

    String b(J element, boolean isAssistEnabled, long handlerIndex);

    String L(J element, boolean isAssistEnabled, long handlerIndex);

    String M(long charsAt, J element, boolean useRuntime);

    Kg K();

    @NlsSafe
    String b(long ordinal,
                                    J operands);

    @NlsSafe
    String M(J handler, long aPackage);

    @NlsSafe
    default String F(long hashCode, J codeFormat) {
        // Implementations that don't override this return null, so callers must handle a missing
        // string.
        return null;
    }

    @NlsSafe
    default String K(long hashCode, J operators) {
        // This is the same null default as F(long, J), so a null result means the lookup isn't
        // supported.
        return null;
    }

    @NlsSafe
    String L(J newVariant, long handler);

    @NlsSafe
    String K(long operandLength,
                       J operands, String flags);

    @NlsSafe
    String K(
            long operandLength,
            String flags);

}
