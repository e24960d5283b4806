// Stands in for SpringView's BaseHeader (com.liaoinstan.springview, not served): the header's view and its drag/refresh hooks.
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHeader {
    /** Inflates the header into viewGroup and returns it. */
    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    public abstract void onPreDrag(View rootView);

    public abstract void onDropAnim(View rootView, int dragHeight);

    /** upORdown false: the drag passed the refresh limit; true: it went back under it. */
    public abstract void onLimitDes(View rootView, boolean upORdown);

    public abstract void onStartAnim();

    public abstract void onFinishAnim();
}
