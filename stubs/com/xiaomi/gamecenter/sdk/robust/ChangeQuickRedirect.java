package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the game-center SDK's hot-patch hook: no patch is ever installed, so every method runs its own body.
 */
public interface ChangeQuickRedirect {
}
