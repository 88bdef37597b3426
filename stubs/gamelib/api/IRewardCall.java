package gamelib.api;

/**
 * Stand-in for the game library's ad API (not rebuilt here): told how a reward video ended.
 */
public interface IRewardCall {
    void onReward(boolean done, String msg);
}
