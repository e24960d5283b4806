/*
 * Declares what a highlight controller exposes: next, show and remove each return a HighLight,
 * allowing chained calls. It also declares getters for its HightLightView and anchor view, plus
 * nested callback interfaces.
 */
package zhy.com.highlight.a;

import android.view.View;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.view.HightLightView;

public interface HighLightInterface {

    interface e {
        void a(HightLightView hightLightView);
    }

    interface d {
        void a();
    }

    interface c {
        void a(HightLightView hightLightView, View targetView,
               View tipView);
    }

    interface OnLayoutCallback {
        void onLayouted();
    }

    interface a_3 {
        void a();
    }

    HighLight next();

    HighLight show();

    HighLight remove();

    HightLightView getHightLightView();

    View getAnchor();


}
