/*
 * Declares accessors yielding K_2, KG, O, Fc, J and Date values, where J and Date are never null;
 * the one default method, K_8, turns a single long into F's three arguments.
 */
package com.intellij.ide.K;

import com.intellij.K.b.K_2;
import com.intellij.ide.K.K.Fc;
import com.intellij.ide.K.K.KG;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface G {

    K_2 K(char aspectName, String p, int item, short message);

    KG K(String source, long codePoint, String conn, String logName, int defaultMessage, String operators, String s, String xLow);

    O K();

    Fc K_4();

    int K_5();

    @NotNull
    J K(long cl);

    String K_6();

    boolean K_7();

    @NotNull
    Date F(char o, int longs, short offset);

    // Unpacks the masked long into the char/int/short triple expected by F.
    default Date K_8(long context) {
        long iss = 0x3d582abbd928L ^ context;
        char o = (char) (iss >>> 48);
        // Shifting left 16 and then unsigned right 32 keeps bits 16 to 47; for example, a masked
        // value of 0x0001_00000002_0003 gives o=1, longs=2, offset=3.
        int longs = (int) ((iss << 16) >>> 32);
        short offset = (short) ((iss << 48) >>> 48);
        return this.F(o, longs, offset);
    }

}
