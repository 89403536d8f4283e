import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import loadableUtils.utils;

class main$VScrollingWrapLayout$1X {
    final main.VScrollingWrapLayout layout;
    public int x;
    public int maxWidth;
    public int componentsInLine;
    public int y;
    public int i;
    public int lineHeight;
    private final List<Component> components;

    main$VScrollingWrapLayout$1X(main.VScrollingWrapLayout wrapLayout, Container target, List<Component> comps) {
        this.layout = wrapLayout;
        components = comps;
        // Width is fixed from the container once, when this helper is built.
        maxWidth = target.getWidth();
    }

    /** Align components in the current line if the layout is centered horizontally */
    public void finishLine() {
        if (layout.centeredHorizontally) {
            // Half the unused width shifts the line right; e.g. maxWidth 300, line ends at x 200,
            // each component moves 50.
            int extraMargin = (maxWidth - x) / 2;
            // The line's components are the last componentsInLine indices before i, so this must
            // run before the counters reset.
            for (int j = i-componentsInLine; j< i; ++j) {
                // move all components of this line to the right
                Component comp = components.get(j);
                Rectangle r = comp.getBounds();
                comp.setBounds (r.x + extraMargin, r.y, r.width, r.height);
            }
        }
    }

    public void run() {
        // Place the components from left to right
        for (i = 0; i < utils.l(components); ++i) {
            Component comp = components.get(i);

            // Determine preferred size
            Dimension d = comp.getPreferredSize();

            // Can we fit the component in the current line?
            boolean in_current_line = !(x + d.width > maxWidth && componentsInLine != 0);

            if (!in_current_line) {
                // Adjust the previous set of components
                // (for example for horizontal centering)
                finishLine();

                // place component in a new line
                y += lineHeight;
                lineHeight = 0;
                componentsInLine = 0;
                x = 0;
            }

            // add component
            comp.setBounds(x, y, d.width, d.height);

            // next
            x += d.width;
            lineHeight = utils.max(d.height, lineHeight);
            componentsInLine++;
        }

        // Are the components centered horizontally?
        finishLine();

        // calculate preferred layout
        layout.preferredSize(maxWidth, y + lineHeight);
    }
}
