// Replacement for the speed-dial library, which no registry serves: a menu listener with defaults.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

import com.google.android.material.internal.NavigationMenu;

/**
 * Unlike the library, this stub has no onMenuClosed callback.
 */
public class SimpleMenuListenerAdapter {
    public boolean onPrepareMenu(NavigationMenu navigationMenu) {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
