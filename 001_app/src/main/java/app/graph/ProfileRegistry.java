/*
 * Keeps named profiles, each a bundle of sixteen handler objects looked up by class, and switches
 * a host over to one of them. registerProfile builds a Profile from a map keyed by class and
 * stores it under a name. getHandler reads one handler back by its class, and applyProfile
 * installs a stored profile on a host and refreshes that host. The handler classes are loaded on
 * first use and cached in static fields of ProfileHost that all these methods share, so they all
 * compare against the same Class objects.
 */
package app.graph;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProfileRegistry {
    /**
     * This profile is built in the constructor with only a bend handler and a path calculator, and
     * it is never put into profiles, so lookups by name do not find it.
     */
    private final Profile defaultProfile;

    /**
     * Maps each profile name to its Profile; registering again under the same name replaces the
     * earlier entry.
     */
    Map profiles;

    /**
     * A read-only live view of the keys of the map profiles held at construction, so registrations
     * and removals show up here without rebuilding the set.
     */
    Set profileNames;

    private ProfileRegistry() {
        this.defaultProfile = new Profile("DEFAULT");
        this.defaultProfile.bendHandler = new DefaultBendHandler();
        this.defaultProfile.pathCalculator = new DefaultPathCalculator();

        this.profiles = new HashMap();
        this.profileNames = Collections.unmodifiableSet(this.profiles.keySet());
    }

    /**
     * Returns a new map holding only the two handlers that registerProfile requires, keyed by
     * their classes, so this map, with or without more entries added, can be passed straight to
     * registerProfile. Each call creates new handler instances.
     */
    public Map getProfiles() {
        Map<Object, Object> map = new HashMap();

        try {
            // The first lookup loads the class and caches it in ProfileHost, and later lookups
            // reuse that cached object.
            map.put(ProfileHost.bendHandlerClass != null ? ProfileHost.bendHandlerClass : (ProfileHost.bendHandlerClass = ProfileHost.loadClass("F.D.Lh")), new DefaultBendHandler());
            map.put(ProfileHost.pathCalculatorClass != null ? ProfileHost.pathCalculatorClass : (ProfileHost.pathCalculatorClass = ProfileHost.loadClass("F.D.F2")), new DefaultPathCalculator());

            return map;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Handlers that are absent from the map stay null, and a value of the wrong type fails its
     * cast with ClassCastException before anything is stored. Keys must be the same Class objects
     * that are cached in ProfileHost, because Class equality is identity.
     */
    public void registerProfile(String name, Map handlers) {
        Profile profile = new Profile(name);

        try {
            profile.handler = (ProfileHandler)handlers.get(ProfileHost.profileHandlerClass != null ? ProfileHost.profileHandlerClass : (ProfileHost.profileHandlerClass = ProfileHost.loadClass("F.D.Hd")));
            profile.selectionHandler = (SelectionHandler)handlers.get(ProfileHost.selectionHandlerClass != null ? ProfileHost.selectionHandlerClass : (ProfileHost.selectionHandlerClass = ProfileHost.loadClass("F.D.DK")));
            profile.renderer = (Renderer)handlers.get(ProfileHost.rendererClass != null ? ProfileHost.rendererClass : (ProfileHost.rendererClass = ProfileHost.loadClass("F.D.fo")));
            profile.realizerFactory = (RealizerFactory)handlers.get(ProfileHost.realizerFactoryClass != null ? ProfileHost.realizerFactoryClass : (ProfileHost.realizerFactoryClass = ProfileHost.loadClass("F.D.Kp")));
            profile.edgeRouter = (EdgeRouter)handlers.get(ProfileHost.edgeRouterClass != null ? ProfileHost.edgeRouterClass : (ProfileHost.edgeRouterClass = ProfileHost.loadClass("F.D.Ux")));
            profile.pathCalculator = (PathCalculator)handlers.get(ProfileHost.pathCalculatorClass != null ? ProfileHost.pathCalculatorClass : (ProfileHost.pathCalculatorClass = ProfileHost.loadClass("F.D.F2")));
            profile.layouter = (Layouter)handlers.get(ProfileHost.layouterClass != null ? ProfileHost.layouterClass : (ProfileHost.layouterClass = ProfileHost.loadClass("F.D.FQ")));
            profile.styleSource = (StyleSource)handlers.get(ProfileHost.styleSourceClass != null ? ProfileHost.styleSourceClass : (ProfileHost.styleSourceClass = ProfileHost.loadClass("F.D.Uu")));
            profile.elementFilter = (ElementFilter)handlers.get(ProfileHost.elementFilterClass != null ? ProfileHost.elementFilterClass : (ProfileHost.elementFilterClass = ProfileHost.loadClass("F.D.L_")));
            profile.bendProvider = (BendProvider)handlers.get(ProfileHost.bendProviderClass != null ? ProfileHost.bendProviderClass : (ProfileHost.bendProviderClass = ProfileHost.loadClass("F.D.b6")));
            profile.bendHandler = (BendHandler)handlers.get(ProfileHost.bendHandlerClass != null ? ProfileHost.bendHandlerClass : (ProfileHost.bendHandlerClass = ProfileHost.loadClass("F.D.Lh")));
            profile.pathLayouter = (PathLayouter)handlers.get(ProfileHost.pathLayouterClass != null ? ProfileHost.pathLayouterClass : (ProfileHost.pathLayouterClass = ProfileHost.loadClass("F.D.Kr")));
            profile.nodeMover = (NodeMover)handlers.get(ProfileHost.nodeMoverClass != null ? ProfileHost.nodeMoverClass : (ProfileHost.nodeMoverClass = ProfileHost.loadClass("F.D.fO")));
            profile.selector = (Selector)handlers.get(ProfileHost.selectorClass != null ? ProfileHost.selectorClass : (ProfileHost.selectorClass = ProfileHost.loadClass("F.D.Ug")));
            profile.stylist = (Stylist)handlers.get(ProfileHost.stylistClass != null ? ProfileHost.stylistClass : (ProfileHost.stylistClass = ProfileHost.loadClass("F.D.Mw")));
            profile.labelPlacer = (LabelPlacer)handlers.get(ProfileHost.labelPlacerClass != null ? ProfileHost.labelPlacerClass : (ProfileHost.labelPlacerClass = ProfileHost.loadClass("F.D.D0")));

            // Only these two handlers are required, and if either one is null the exception leaves
            // profiles unchanged; e.g. a map holding only the bend handler entry is rejected.
            if (profile.pathCalculator == null) throw new IllegalArgumentException("Need PathCalculator instance!");
            if (profile.bendHandler == null) throw new IllegalArgumentException("Need BendHandler instance!");
        } catch (IllegalArgumentException ex) {
            throw ex;
        }

        // This changes only the map; a host that already holds an earlier Profile under this name
        // is not touched here.
        this.profiles.put(name, profile);
    }

    /**
     * Returns null when no profile has this name or when the class is none of the sixteen handler
     * classes. Classes are compared with ==, so a subclass or any other type also gives null.
     */
    public Object getHandler(String profileName, Class handlerClass) {
        Profile profile = (Profile)this.profiles.get(profileName);

        try {
            if (profile == null) return null;

            if (handlerClass == (ProfileHost.profileHandlerClass != null ? ProfileHost.profileHandlerClass : (ProfileHost.profileHandlerClass = ProfileHost.loadClass("F.D.Hd")))) return profile.handler;
            if (handlerClass == (ProfileHost.selectionHandlerClass != null ? ProfileHost.selectionHandlerClass : (ProfileHost.selectionHandlerClass = ProfileHost.loadClass("F.D.DK")))) return profile.selectionHandler;
            if (handlerClass == (ProfileHost.rendererClass != null ? ProfileHost.rendererClass : (ProfileHost.rendererClass = ProfileHost.loadClass("F.D.fo")))) return profile.renderer;
            if (handlerClass == (ProfileHost.realizerFactoryClass != null ? ProfileHost.realizerFactoryClass : (ProfileHost.realizerFactoryClass = ProfileHost.loadClass("F.D.Kp")))) return profile.realizerFactory;
            if (handlerClass == (ProfileHost.edgeRouterClass != null ? ProfileHost.edgeRouterClass : (ProfileHost.edgeRouterClass = ProfileHost.loadClass("F.D.Ux")))) return profile.edgeRouter;
            if (handlerClass == (ProfileHost.pathCalculatorClass != null ? ProfileHost.pathCalculatorClass : (ProfileHost.pathCalculatorClass = ProfileHost.loadClass("F.D.F2")))) return profile.pathCalculator;
            if (handlerClass == (ProfileHost.layouterClass != null ? ProfileHost.layouterClass : (ProfileHost.layouterClass = ProfileHost.loadClass("F.D.FQ")))) return profile.layouter;
            if (handlerClass == (ProfileHost.styleSourceClass != null ? ProfileHost.styleSourceClass : (ProfileHost.styleSourceClass = ProfileHost.loadClass("F.D.Uu")))) return profile.styleSource;
            if (handlerClass == (ProfileHost.elementFilterClass != null ? ProfileHost.elementFilterClass : (ProfileHost.elementFilterClass = ProfileHost.loadClass("F.D.L_")))) return profile.elementFilter;
            if (handlerClass == (ProfileHost.bendProviderClass != null ? ProfileHost.bendProviderClass : (ProfileHost.bendProviderClass = ProfileHost.loadClass("F.D.b6")))) return profile.bendProvider;
            if (handlerClass == (ProfileHost.bendHandlerClass != null ? ProfileHost.bendHandlerClass : (ProfileHost.bendHandlerClass = ProfileHost.loadClass("F.D.Lh")))) return profile.bendHandler;
            if (handlerClass == (ProfileHost.pathLayouterClass != null ? ProfileHost.pathLayouterClass : (ProfileHost.pathLayouterClass = ProfileHost.loadClass("F.D.Kr")))) return profile.pathLayouter;
            if (handlerClass == (ProfileHost.nodeMoverClass != null ? ProfileHost.nodeMoverClass : (ProfileHost.nodeMoverClass = ProfileHost.loadClass("F.D.fO")))) return profile.nodeMover;
            if (handlerClass == (ProfileHost.selectorClass != null ? ProfileHost.selectorClass : (ProfileHost.selectorClass = ProfileHost.loadClass("F.D.Ug")))) return profile.selector;
            if (handlerClass == (ProfileHost.stylistClass != null ? ProfileHost.stylistClass : (ProfileHost.stylistClass = ProfileHost.loadClass("F.D.Mw")))) return profile.stylist;
            if (handlerClass == (ProfileHost.labelPlacerClass != null ? ProfileHost.labelPlacerClass : (ProfileHost.labelPlacerClass = ProfileHost.loadClass("F.D.D0")))) return profile.labelPlacer;
         
            return null;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    Profile getDefaultProfile() {
        return this.defaultProfile;
    }

    /**
     * Throws IllegalArgumentException with no message when the name is unknown. When the host
     * already holds this exact Profile object, nothing happens. Otherwise the profile is set
     * first, then its selector, if there is one, is applied while the host already carries the new
     * profile, and only after that is the host refreshed.
     */
    public void applyProfile(ProfileHost host, String profileName) {
        Profile profile = (Profile)this.profiles.get(profileName);

        try {
            if (profile == null) throw new IllegalArgumentException();

            if (ProfileHost.getProfile(host) != profile) {
                ProfileHost.setProfile(host, profile);

                if (ProfileHost.getProfile(host).selector != null) ProfileHost.getProfile(host).selector.apply(host);

                host.refresh();

                if (GraphItem.ready) throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Callers cannot change the returned set, but it changes as profiles are added or removed.
     */
    public Set getProfileNames() {
        return this.profileNames;
    }

    /**
     * Removing a name that is not present does nothing; the name leaves getProfileNames at once,
     * and hosts are not changed here.
     */
    public void removeProfile(String profileName) {
        this.profiles.remove(profileName);
    }
}
