package app.graph;

/**
 * Applied to a host when a profile that has it becomes the host's profile.
 */
public interface Selector {
    void apply(ProfileHost host);
}
