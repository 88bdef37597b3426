package app.splash.core.common.config;

import java.util.HashMap;

public class AdController {

    public AdController(HashMap<String, String> adPlacements) {
    }
}
