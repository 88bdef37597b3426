package adsdk.ads.mediation.agent;

/**
 * The agent of reward video ads.
 */
public class BaseRewardVideoAgent extends BaseAgent {
}
