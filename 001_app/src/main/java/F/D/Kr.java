package F.D;

/**
 * Key class under which a profile handler is registered (see app.graph.ProfileRegistry).
 */
public interface Kr {
}
