package dralarel.basics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * A layout that places components in cells given as percentages of the container's size.
 */
public class ConstraintLayout implements LayoutManager {
    private final ArrayList<Placement> placements=new ArrayList<Placement>();

    /** A component and its cell: position and size in percent, minimum and margin in pixels */
    private static class Placement {
        final Component component;
        final int x, y, width, height;
        final Dimension minimum, margin;
        final boolean fixed;

        Placement(Component component, int x, int y, int width, int height, Dimension minimum,
                Dimension margin, boolean fixed) {
            this.component=component;
            this.x=x;
            this.y=y;
            this.width=width;
            this.height=height;
            this.minimum=minimum;
            this.margin=margin;
            this.fixed=fixed;
        }
    }

    /**
     * Places a component
     * @param c The component
     * @param x The left edge in percent of the container's width
     * @param y The top edge in percent of the container's height
     * @param size The width and height in percent
     * @param minimum The minimum size in pixels
     * @param margin The gap in pixels kept on each side of the cell
     * @param border The width of a gray line border, or 0 for none
     * @param fixed True to keep the preferred size at the cell's top-left
     */
    public void place(Component c, int x, int y, Dimension size, Dimension minimum, Dimension margin,
            int border, boolean fixed) {
        placements.add(new Placement(c, x, y, size.width, size.height,
                (minimum==null) ? new Dimension() : minimum,
                (margin==null) ? new Dimension() : margin, fixed));
        if(border>0 && c instanceof JComponent) {
            ((JComponent)c).setBorder(BorderFactory.createLineBorder(Color.GRAY, border));
        }
    }

    /** Sets this as the container's layout and adds the components to it */
    public void applyTo(Container c) {
        c.setLayout(this);
        for(Placement p : placements) c.add(p.component);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // Components are registered through place
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        placements.removeIf(new Predicate<Placement>() {
            public boolean test(Placement p) {
                return p.component==comp;
            }
        });
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return minimumLayoutSize(parent);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        int w=0;
        int h=0;
        // The container must be large enough for every cell to hold its minimum and margins
        for(Placement p : placements) {
            if(p.width>0) w=Math.max(w, (p.minimum.width+2*p.margin.width)*100/p.width);
            if(p.height>0) h=Math.max(h, (p.minimum.height+2*p.margin.height)*100/p.height);
        }
        Insets in=parent.getInsets();
        return new Dimension(w+in.left+in.right, h+in.top+in.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in=parent.getInsets();
        int w=parent.getWidth()-in.left-in.right;
        int h=parent.getHeight()-in.top-in.bottom;
        for(Placement p : placements) {
            // Edges are computed separately so that adjacent cells meet exactly
            int left=in.left+w*p.x/100+p.margin.width;
            int top=in.top+h*p.y/100+p.margin.height;
            int right=in.left+w*(p.x+p.width)/100-p.margin.width;
            int bottom=in.top+h*(p.y+p.height)/100-p.margin.height;
            if(p.fixed) {
                Dimension d=p.component.getPreferredSize();
                p.component.setBounds(left, top, d.width, d.height);
            } else {
                p.component.setBounds(left, top, Math.max(right-left, 0), Math.max(bottom-top, 0));
            }
        }
    }
}
