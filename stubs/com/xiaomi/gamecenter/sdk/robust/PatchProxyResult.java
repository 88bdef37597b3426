package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the game-center SDK's hot-patch hook: no patch is ever installed, so every method runs its own body.
 */
public class PatchProxyResult {
    /** Whether a patch ran instead of the method (both names are in use). */
    public boolean a;
    public boolean isSupported;
    /** What the patch returned. */
    public Object b;
}
