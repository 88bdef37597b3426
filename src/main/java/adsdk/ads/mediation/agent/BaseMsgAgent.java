package adsdk.ads.mediation.agent;

/**
 * The agent of native message ads.
 */
public class BaseMsgAgent extends BaseAgent {
}
