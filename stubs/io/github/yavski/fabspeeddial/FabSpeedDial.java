// Replacement for the speed-dial library, which no registry serves: a floating action button that
// opens the menu given by the layout's fabMenu attribute as a column of entries above it.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

public class FabSpeedDial extends LinearLayout {
    private final int menuRes;
    private final FloatingActionButton fab;
    private SimpleMenuListenerAdapter menuListener = new SimpleMenuListenerAdapter();

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        // Always shows the platform add icon at the end; the library instead reads fabDrawable,
        // fabGravity and tint attributes.
        fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            if (getChildCount() > 1) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        addView(fab);
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }

    private void openMenu() {
        NavigationMenu menu = new NavigationMenu(getContext());
        new MenuInflater(getContext()).inflate(menuRes, menu);
        if (!menuListener.onPrepareMenu(menu)) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                // Plain unanimated text buttons, unlike the library's mini floating buttons with
                // icons and labels.
                Button entry = new Button(getContext());
                entry.setText(item.getTitle());
                entry.setOnClickListener(v -> {
                    closeMenu();
                    menuListener.onMenuItemSelected(item);
                });
                addView(entry, getChildCount() - 1);
            }
        }
    }

    private void closeMenu() {
        removeViews(0, getChildCount() - 1);
    }
}
