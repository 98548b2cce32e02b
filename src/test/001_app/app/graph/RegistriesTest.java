/*
 * Checks two name-keyed registries. RealizerRegistry stores type-to-object maps per name, answers
 * lookups by name and type, and applies a configuration to a realizer once per change.
 * ProfileRegistry, created through its private constructor, validates maps on registration,
 * answers handler lookups, and applies a profile to a host once.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import F.D.D_;
import F.D.F2;
import F.D.HA;
import F.D.HB;
import F.D.Hd;
import F.D.Lh;
import F.D.Ug;
import org.junit.jupiter.api.Test;

class RegistriesTest {
    @Test
    void realizerConfigurationsAreRegisteredAndApplied() {
        RealizerRegistry registry = new RealizerRegistry(null);
        List<GenericNodeRealizer> initialized = new ArrayList<>();
        D_ impl = new D_() {
        };
        // The map is raw, so the test can put any class key with any value.
        Map map = registry.newMap();
        map.put(D_.class, impl);
        map.put(HA.class, (HA)initialized::add);
        registry.addConfiguration("box", map);

        // A lookup needs both a known name and a stored type key; either one missing gives null
        // rather than an exception.
        assertSame(impl, registry.getConfigurationByType("box", D_.class));
        assertNull(registry.getConfigurationByType("box", HB.class));
        assertNull(registry.getConfigurationByType("none", D_.class));
        assertTrue(registry.getConfigurationNames().contains("box"));

        GenericNodeRealizer realizer = new GenericNodeRealizer();
        List<Object> changes = new ArrayList<>();
        realizer.addPropertyChangeListener(e -> changes.add(e.getNewValue()));
        registry.setConfiguration(realizer, "box");
        // Setting the same name again must not rerun the stored callback or fire another change,
        // so each list holds exactly one entry.
        registry.setConfiguration(realizer, "box");   // same configuration: applied once
        assertEquals(List.of(realizer), initialized);
        assertEquals(List.of("box"), changes);

        registry.removeConfiguration("box");
        assertFalse(registry.getConfigurationNames().contains("box"));
        // Once removed the name is unknown, and setConfiguration throws with the quoted name in
        // its message.
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class, () -> registry.setConfiguration(realizer, "box"));
        assertTrue(ex.getMessage().contains("\"box\""));
    }

    @Test
    void profilesAreRegisteredLookedUpAndApplied() throws Exception {
        // The no-argument constructor is not public, so reflection makes it accessible.
        Constructor<ProfileRegistry> ctor = ProfileRegistry.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        ProfileRegistry registry = ctor.newInstance();

        List<ProfileHost> selected = new ArrayList<>();
        // The map from getProfiles already holds handler entries: registering it with one more
        // entry passes the checks an empty map fails, and the lookups below return default
        // instances.
        Map map = registry.getProfiles();
        map.put(Ug.class, (Selector)selected::add);
        registry.registerProfile("edit", map);

        assertTrue(registry.getHandler("edit", Lh.class) instanceof DefaultBendHandler);
        assertTrue(registry.getHandler("edit", F2.class) instanceof DefaultPathCalculator);
        // A type with no entry, or an unrelated type such as String, gives null.
        assertNull(registry.getHandler("edit", Hd.class));
        assertNull(registry.getHandler("edit", String.class));
        assertNull(registry.getHandler("none", Lh.class));

        // The checks run in a fixed order: an empty map fails on the path calculator first, and a
        // map with only a path calculator then fails on the bend handler. Neither failed call
        // registers "bad".
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class, () -> registry.registerProfile("bad", new HashMap()));
        assertEquals("Need PathCalculator instance!", ex.getMessage());
        Map noBends = new HashMap();
        noBends.put(F2.class, new DefaultPathCalculator());
        ex = assertThrows(IllegalArgumentException.class, () -> registry.registerProfile("bad", noBends));
        assertEquals("Need BendHandler instance!", ex.getMessage());
        assertEquals(java.util.Set.of("edit"), registry.getProfileNames());

        ProfileHost host = new ProfileHost();
        List<Object> refreshed = new ArrayList<>();
        host.addPropertyChangeListener(e -> refreshed.add(e.getNewValue()));
        registry.applyProfile(host, "edit");
        // Applying the profile already in force must not call the selector or fire another change.
        registry.applyProfile(host, "edit");   // already in force: nothing happens
        assertEquals(List.of(host), selected);
        assertEquals(List.of("edit"), refreshed);
        // An unknown profile name is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> registry.applyProfile(host, "none"));

        registry.removeProfile("edit");
        assertTrue(registry.getProfileNames().isEmpty());
    }
}
