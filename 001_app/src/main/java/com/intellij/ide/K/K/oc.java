package com.intellij.ide.K.K;

/**
 * Key source of the packed member tables (see app.reflect.MemberLookup). The key material belongs to
 * the obfuscated build and is not part of these sources, so asking for a key stops the caller's
 * class init.
 */
public final class oc {
    private oc() {
    }

    public static oc a(long id, long seed, Object context) {
        throw new IllegalStateException("packed key table is not part of these sources");
    }

    public long a(long seed) {
        throw new IllegalStateException("packed key table is not part of these sources");
    }
}
