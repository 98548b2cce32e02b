/*
 * Groups a fixed name with one slot for each of seventeen interface types from F.D, each null
 * until assigned. GenericNodeRealizer reads only the name.
 */
package app.graph;

import F.D.*;

class RealizerConfiguration {
    final String name;
    D_ d_Impl;
    HB hbImpl;
    DH dhImpl;
    Uv uvImpl;
    xD xdImpl;
    bK bkImpl;
    fL flImpl;
    MJ mjImpl;
    m9 m9Impl;
    U uImpl;
    D4 d4Impl;
    F.D.F.i iImpl;
    MV mvImpl;
    HA haImpl;
    g gImpl;
    Lg lgImpl;
    Fg fgImpl;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
