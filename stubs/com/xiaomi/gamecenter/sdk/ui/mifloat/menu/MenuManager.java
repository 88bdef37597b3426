package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/**
 * Stand-in for the game-center SDK's float-ball menu size.
 */
public class MenuManager {
    private static final MenuManager instance = new MenuManager();

    public static MenuManager getInstance() {
        return instance;
    }

    public int getMenuWidth() {
        return 192;
    }

    public int getMenuHeight() {
        return 96;
    }
}
