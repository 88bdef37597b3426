package app.sdk.ads.slot;

/**
 * Listens to a reward video's interaction.
 */
public interface RewardVideoListener {
}
