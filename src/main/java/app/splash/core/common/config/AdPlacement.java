/*
 * Takes a map of ad placements when built, but keeps none of it and has no fields.
 */
package app.splash.core.common.config;

import java.util.HashMap;

public class AdPlacement {

    public AdPlacement(HashMap<String, String> adPlacements) {
    }
}
