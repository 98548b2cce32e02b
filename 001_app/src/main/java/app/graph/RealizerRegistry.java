/*
 * Named registry of realizer configurations, each holding one slot for each of seventeen types,
 * filled from a Map keyed by Class. addConfiguration builds a configuration from such a map and
 * stores it under a name. setConfiguration looks the name up and, when the result differs from the
 * realizer's current configuration, assigns it and runs applyConfiguration. The Class keys are
 * resolved lazily through GenericNodeRealizer.findClass and cached in static fields there, so
 * creation and lookup compare the same Class objects.
 */
package app.graph;

import F.D.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerRegistry {
    /**
     * Kept apart from the map, so it never appears in getConfigurationNames, and
     * getConfiguration("DEFAULT") fails unless that name is added separately.
     */
    private final RealizerConfiguration defaultConfiguration = new RealizerConfiguration("DEFAULT");
    /**
     * Maps names to RealizerConfiguration; adding under an existing name replaces the old entry.
     */
    Map configurations = new HashMap();
    /**
     * Read-only live view of the map's keys, so it reflects later adds and removes; set once in
     * the constructor.
     */
    Set configurationNames;

    private RealizerRegistry() {
        this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
    }

    /**
     * Returns a fresh, empty HashMap for callers to fill with Class-to-implementation entries
     * before calling addConfiguration.
     */
    public Map newMap() {
        return new HashMap();
    }

    /**
     * Realizers already holding a replaced configuration keep the old object. Because the new
     * object differs by identity, a later setConfiguration with this name reapplies it.
     */
    public void addConfiguration(String name, Map implementations) {
        RealizerConfiguration configuration = createConfiguration(name, implementations);
        this.configurations.put(name, configuration);
    }

    /**
     * Returns the slot matching type in the named configuration. It returns null when the name is
     * unknown, when the type is none of the seventeen, or when that slot was left empty. Types are
     * compared by identity, so a subclass or interface of a slot type does not match.
     */
    public Object getConfigurationByType(String name, Class type) {
        RealizerConfiguration configuration = (RealizerConfiguration)this.configurations.get(name);

        try {
            if (configuration == null) {
                return null;
            }

            // Each check loads and caches its Class on first use only; later calls reuse the
            // static field.
            if (type == (GenericNodeRealizer.d_Class == null ? (GenericNodeRealizer.d_Class = GenericNodeRealizer.findClass("F.D.D_")) : GenericNodeRealizer.d_Class)) {
                return configuration.d_Impl;
            }

            if (type == (GenericNodeRealizer.hbClass == null ? (GenericNodeRealizer.hbClass = GenericNodeRealizer.findClass("F.D.HB")) : GenericNodeRealizer.hbClass)) {
                return configuration.hbImpl;
            }

            if (type == (GenericNodeRealizer.dhClass == null ? (GenericNodeRealizer.dhClass = GenericNodeRealizer.findClass("F.D.DH")) : GenericNodeRealizer.dhClass)) {
                return configuration.dhImpl;
            }

            if (type == (GenericNodeRealizer.uvClass == null ? (GenericNodeRealizer.uvClass = GenericNodeRealizer.findClass("F.D.Uv")) : GenericNodeRealizer.uvClass)) {
                return configuration.uvImpl;
            }

            if (type == (GenericNodeRealizer.xdClass == null ? (GenericNodeRealizer.xdClass = GenericNodeRealizer.findClass("F.D.xD")) : GenericNodeRealizer.xdClass)) {
                return configuration.xdImpl;
            }

            if (type == (GenericNodeRealizer.bkClass == null ? (GenericNodeRealizer.bkClass = GenericNodeRealizer.findClass("F.D.bK")) : GenericNodeRealizer.bkClass)) {
                return configuration.bkImpl;
            }

            if (type == (GenericNodeRealizer.flClass == null ? (GenericNodeRealizer.flClass = GenericNodeRealizer.findClass("F.D.fL")) : GenericNodeRealizer.flClass)) {
                return configuration.flImpl;
            }

            if (type == (GenericNodeRealizer.mjClass == null ? (GenericNodeRealizer.mjClass = GenericNodeRealizer.findClass("F.D.MJ")) : GenericNodeRealizer.mjClass)) {
                return configuration.mjImpl;
            }

            if (type == (GenericNodeRealizer.m9Class == null ? (GenericNodeRealizer.m9Class = GenericNodeRealizer.findClass("F.D.m9")) : GenericNodeRealizer.m9Class)) {
                return configuration.m9Impl;
            }

            if (type == (GenericNodeRealizer.uClass == null ? (GenericNodeRealizer.uClass = GenericNodeRealizer.findClass("F.D.U")) : GenericNodeRealizer.uClass)) {
                return configuration.uImpl;
            }

            if (type == (GenericNodeRealizer.d4Class == null ? (GenericNodeRealizer.d4Class = GenericNodeRealizer.findClass("F.D.D4")) : GenericNodeRealizer.d4Class)) {
                return configuration.d4Impl;
            }

            if (type == (GenericNodeRealizer.iClass == null ? (GenericNodeRealizer.iClass = GenericNodeRealizer.findClass("F.D.F.i")) : GenericNodeRealizer.iClass)) {
                return configuration.iImpl;
            }

            if (type == (GenericNodeRealizer.mvClass == null ? (GenericNodeRealizer.mvClass = GenericNodeRealizer.findClass("F.D.MV")) : GenericNodeRealizer.mvClass)) {
                return configuration.mvImpl;
            }

            if (type == (GenericNodeRealizer.haClass == null ? (GenericNodeRealizer.haClass = GenericNodeRealizer.findClass("F.D.HA")) : GenericNodeRealizer.haClass)) {
                return configuration.haImpl;
            }

            if (type == (GenericNodeRealizer.gClass == null ? (GenericNodeRealizer.gClass = GenericNodeRealizer.findClass("F.D.g")) : GenericNodeRealizer.gClass)) {
                return configuration.gImpl;
            }

            if (type == (GenericNodeRealizer.lgClass == null ? (GenericNodeRealizer.lgClass = GenericNodeRealizer.findClass("F.D.Lg")) : GenericNodeRealizer.lgClass)) {
                return configuration.lgImpl;
            }

            if (type == (GenericNodeRealizer.fgClass == null ? (GenericNodeRealizer.fgClass = GenericNodeRealizer.findClass("F.D.Fg")) : GenericNodeRealizer.fgClass)) {
                return configuration.fgImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        return null;
    }

    /**
     * Returns the DEFAULT instance, which cannot be reached by name through getConfiguration.
     */
    RealizerConfiguration getDefaultConfiguration() {
        return this.defaultConfiguration;
    }

    /**
     * Unlike getConfigurationByType, an unknown name is an error here: it throws
     * IllegalArgumentException quoting the name instead of returning null.
     */
    RealizerConfiguration getConfiguration(String name) {
        RealizerConfiguration configuration = (RealizerConfiguration)this.configurations.get(name);
        if (configuration == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        } else {
            return configuration;
        }
    }

    /**
     * Throws for an unknown name before touching the realizer. The identity check skips
     * reinitialisation when the realizer already holds this exact object, so naming its current
     * configuration again does nothing.
     */
    public void setConfiguration(GenericNodeRealizer realizer, String name) {
        RealizerConfiguration configuration = this.getConfiguration(name);
        if (realizer.configuration != configuration) {
            realizer.configuration = configuration;
            applyConfiguration(realizer);
        }

    }

    public Set getConfigurationNames() {
        return this.configurationNames;
    }

    /**
     * Realizers already using the removed configuration keep their reference; only later lookups
     * by this name fail.
     */
    public void removeConfiguration(String name) {
        this.configurations.remove(name);
    }

    /**
     * Runs the haImpl initializer first, when present, then refreshState and notifyChanged, so the
     * refresh and the change notice see what the initializer set. Requires realizer.configuration
     * to be non-null.
     */
    static void applyConfiguration(GenericNodeRealizer realizer) {
        HA initializer = realizer.configuration.haImpl;
        if (initializer != null) {
            initializer.initialize(realizer);
        }

        realizer.refreshState();
        realizer.notifyChanged();
    }

    /**
     * Gives the realizer a configuration of its own, built from implementations. It is not stored
     * in the registry, so no name lookup returns it.
     */
    static void setUpConfiguration(GenericNodeRealizer realizer, String name, Map implementations) {
        realizer.configuration = createConfiguration(name, implementations);
        applyConfiguration(realizer);
    }

    /**
     * Fills each slot with implementations.get of the matching Class. Keys absent from the map
     * leave the slot null, and a value of the wrong type fails here with ClassCastException.
     */
    private static RealizerConfiguration createConfiguration(String name, Map implementations) {
        RealizerConfiguration configuration = new RealizerConfiguration(name);
        configuration.d_Impl = (D_)implementations.get(GenericNodeRealizer.d_Class == null ? (GenericNodeRealizer.d_Class = GenericNodeRealizer.findClass("F.D.D_")) : GenericNodeRealizer.d_Class);
        configuration.hbImpl = (HB)implementations.get(GenericNodeRealizer.hbClass == null ? (GenericNodeRealizer.hbClass = GenericNodeRealizer.findClass("F.D.HB")) : GenericNodeRealizer.hbClass);
        configuration.dhImpl = (DH)implementations.get(GenericNodeRealizer.dhClass == null ? (GenericNodeRealizer.dhClass = GenericNodeRealizer.findClass("F.D.DH")) : GenericNodeRealizer.dhClass);
        configuration.uvImpl = (Uv)implementations.get(GenericNodeRealizer.uvClass == null ? (GenericNodeRealizer.uvClass = GenericNodeRealizer.findClass("F.D.Uv")) : GenericNodeRealizer.uvClass);
        configuration.xdImpl = (xD)implementations.get(GenericNodeRealizer.xdClass == null ? (GenericNodeRealizer.xdClass = GenericNodeRealizer.findClass("F.D.xD")) : GenericNodeRealizer.xdClass);
        configuration.bkImpl = (bK)implementations.get(GenericNodeRealizer.bkClass == null ? (GenericNodeRealizer.bkClass = GenericNodeRealizer.findClass("F.D.bK")) : GenericNodeRealizer.bkClass);
        configuration.flImpl = (fL)implementations.get(GenericNodeRealizer.flClass == null ? (GenericNodeRealizer.flClass = GenericNodeRealizer.findClass("F.D.fL")) : GenericNodeRealizer.flClass);
        configuration.mjImpl = (MJ)implementations.get(GenericNodeRealizer.mjClass == null ? (GenericNodeRealizer.mjClass = GenericNodeRealizer.findClass("F.D.MJ")) : GenericNodeRealizer.mjClass);
        configuration.m9Impl = (m9)implementations.get(GenericNodeRealizer.m9Class == null ? (GenericNodeRealizer.m9Class = GenericNodeRealizer.findClass("F.D.m9")) : GenericNodeRealizer.m9Class);
        configuration.uImpl = (U)implementations.get(GenericNodeRealizer.uClass == null ? (GenericNodeRealizer.uClass = GenericNodeRealizer.findClass("F.D.U")) : GenericNodeRealizer.uClass);
        configuration.d4Impl = (D4)implementations.get(GenericNodeRealizer.d4Class == null ? (GenericNodeRealizer.d4Class = GenericNodeRealizer.findClass("F.D.D4")) : GenericNodeRealizer.d4Class);
        configuration.iImpl = (F.D.F.i)implementations.get(GenericNodeRealizer.iClass == null ? (GenericNodeRealizer.iClass = GenericNodeRealizer.findClass("F.D.F.i")) : GenericNodeRealizer.iClass);
        configuration.mvImpl = (MV)implementations.get(GenericNodeRealizer.mvClass == null ? (GenericNodeRealizer.mvClass = GenericNodeRealizer.findClass("F.D.MV")) : GenericNodeRealizer.mvClass);
        configuration.haImpl = (HA)implementations.get(GenericNodeRealizer.haClass == null ? (GenericNodeRealizer.haClass = GenericNodeRealizer.findClass("F.D.HA")) : GenericNodeRealizer.haClass);
        configuration.gImpl = (g)implementations.get(GenericNodeRealizer.gClass == null ? (GenericNodeRealizer.gClass = GenericNodeRealizer.findClass("F.D.g")) : GenericNodeRealizer.gClass);
        configuration.lgImpl = (Lg)implementations.get(GenericNodeRealizer.lgClass == null ? (GenericNodeRealizer.lgClass = GenericNodeRealizer.findClass("F.D.Lg")) : GenericNodeRealizer.lgClass);
        configuration.fgImpl = (Fg)implementations.get(GenericNodeRealizer.fgClass == null ? (GenericNodeRealizer.fgClass = GenericNodeRealizer.findClass("F.D.Fg")) : GenericNodeRealizer.fgClass);
        return configuration;
    }

    RealizerRegistry(RegistryAccess access) {
        this();
    }
}
