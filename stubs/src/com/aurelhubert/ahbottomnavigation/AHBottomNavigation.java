// Stand-in for AHBottomNavigation (library not served here): a row of clickable tabs (icon over title, the current one in the accent colour) that asks the listener before a tab becomes current; no animation, titles always shown.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs are plain child views, recoloured from currentItem after each add, accent change or allowed
 * selection.
 */
public class AHBottomNavigation extends LinearLayout {
    private static final int INACTIVE_COLOR = 0xFF747474;
    private int accentColor = Color.BLACK;
    private int currentItem;
    private OnTabSelectedListener listener;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.drawableRes);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(iconSize, iconSize));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title);
        int position = getChildCount();
        tab.setOnClickListener(v -> setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        updateColors();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateColors();
    }

    /**
     * Empty here, unlike the library, where it adjusts the bar for translucent system navigation.
     */
    public void setTranslucentNavigationEnabled(boolean enabled) {
    }

    /**
     * The argument is ignored here; the library uses it to show titles always, only when active,
     * or never.
     */
    public void setTitleState(TitleState titleState) {
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Asks the listener first (getCurrentItem() is still the old tab); the tab becomes current when it returns true. */
    public void setCurrentItem(int position) {
        if (listener == null || listener.onTabSelected(position, position == currentItem)) {
            currentItem = position;
            updateColors();
        }
    }

    private void updateColors() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            int color = i == currentItem ? accentColor : INACTIVE_COLOR;
            ((ImageView) tab.getChildAt(0)).setColorFilter(color);
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    public enum TitleState {
        ALWAYS_SHOW
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }
}
