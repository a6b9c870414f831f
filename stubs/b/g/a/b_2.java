package b.g.a;

import android.view.View;

/**
 * Stand-in for a TV focus-border library that no registry here serves, with only the members
 * that AppShortcutAdapter calls. a(View, d) scales the newly focused view to the options' scale
 * and puts the one focused before back to 1; the border that the library draws is left out.
 */
public class b_2 {
    public View focused;

    public void a(View view, d options) {
        if (focused != null && focused != view) {
            focused.setScaleX(1.0F);
            focused.setScaleY(1.0F);
        }
        view.setScaleX(options.scaleX);
        view.setScaleY(options.scaleY);
        focused = view;
    }

    /** Focus options: the scale of the focused view and the border's corner radius. */
    public static class d {
        public float scaleX;
        public float scaleY;
        public float roundRadius;

        public static d a(float scaleX, float scaleY, float roundRadius) {
            d options = new d();
            options.scaleX = scaleX;
            options.scaleY = scaleY;
            options.roundRadius = roundRadius;
            return options;
        }
    }
}
