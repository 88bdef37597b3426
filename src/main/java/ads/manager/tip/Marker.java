package ads.manager.tip;

/**
 * A marker interface.
 */
public interface Marker {
}
