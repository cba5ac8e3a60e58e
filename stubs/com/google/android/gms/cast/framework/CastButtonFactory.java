/*
 * Stand-in for the Cast SDK's CastButtonFactory: sets up the menu's cast (media route) item.
 * With no cast device ever found there is no route to offer, so the item is left as the menu
 * declares it and handed back.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }
}
