// Stands in for the Broccoli placeholder library (me.samlss.broccoli, not served): covers views with a placeholder drawable until removed.
package me.samlss.broccoli;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {
    private final Map<View, PlaceholderParameter> parameters = new LinkedHashMap<>();
    private final Map<View, Drawable> originalBackgrounds = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            parameters.put(parameter.getView(), parameter);
        }
        return this;
    }

    /** Puts every added placeholder over its view; the view's own background is kept for later. */
    public void show() {
        for (PlaceholderParameter p : parameters.values()) {
            View v = p.getView();
            if (!originalBackgrounds.containsKey(v)) {
                originalBackgrounds.put(v, v.getBackground());
            }
            v.setBackground(p.getDrawable());
            if (p.getDrawable() instanceof Animatable) {
                ((Animatable) p.getDrawable()).start();
            }
        }
    }

    /** Takes every placeholder off its view, gives the view its own background back and forgets them. */
    public void removeAllPlaceholders() {
        for (PlaceholderParameter p : parameters.values()) {
            View v = p.getView();
            if (p.getDrawable() instanceof Animatable) {
                ((Animatable) p.getDrawable()).stop();
            }
            if (originalBackgrounds.containsKey(v)) {
                v.setBackground(originalBackgrounds.get(v));
            }
        }
        originalBackgrounds.clear();
        parameters.clear();
    }
}
