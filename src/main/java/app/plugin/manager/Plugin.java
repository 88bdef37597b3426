/*
 * Base type that PluginManager creates by reflection; load decides whether it is kept.
 */
package app.plugin.manager;

import android.content.Context;

public abstract class Plugin {

    public abstract boolean load(Context context);

}
