/*
 * Lays out three fixed-size panels in a 300-wide centred wrap layout and checks their bounds and
 * the reported preferred size.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JPanel;
import org.junit.Test;

public class LayoutTest {

    @Test
    public void wrapsCentresAndGivesThePreferredSize() {
        main.VScrollingWrapLayout layout = new main.VScrollingWrapLayout();
        layout.centeredHorizontally = true;
        JPanel panel = new JPanel(layout);
        panel.setSize(300, 100);
        int[][] sizes = {{100, 20}, {120, 30}, {150, 10}};
        for (int[] size : sizes) {
            JPanel child = new JPanel();
            child.setPreferredSize(new Dimension(size[0], size[1]));
            panel.add(child);
        }
        // 100 and 120 fit on one line with x reaching 220. Adding 150 would reach 370, so that
        // line closes and is centred by (300-220)/2 = 40. The third panel sits alone at y 30,
        // centred by (300-150)/2 = 75, and the height is 30 + 10.
        panel.doLayout();
        assertEquals(new Rectangle(40, 0, 100, 20), panel.getComponent(0).getBounds());
        assertEquals(new Rectangle(140, 0, 120, 30), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(75, 30, 150, 10), panel.getComponent(2).getBounds());
        assertEquals(new Dimension(300, 40), layout.preferredLayoutSize(panel));
    }
}
