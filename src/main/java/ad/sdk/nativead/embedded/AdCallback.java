package ad.sdk.nativead.embedded;

/**
 * Listens to a native feed ad.
 */
public interface AdCallback {
}
