package app.core.sdk.ads.base.listeners;

/**
 * A marker interface for rewards.
 */
public interface RewardTag {
}
