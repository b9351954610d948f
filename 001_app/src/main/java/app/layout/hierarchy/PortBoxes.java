/*
 * Keeps twelve port boxes around a node rectangle and answers per-side queries by mapping a side
 * number to that side's block of three boxes. The constructor and setBounds put each side's first
 * two boxes on one corner and its third box, flagged true, on the next corner clockwise.
 * layoutSide moves a side's three boxes to one shared position. The max and count methods
 * summarise one side's boxes.
 */
package app.layout.hierarchy;

import app.layout.NodeLayout;
import app.reflect.Point;

// Three port boxes per side: top (0-2), right (3-5), bottom (6-8), left (9-11).
public class PortBoxes {
    public PortBox[] boxes = new PortBox[12];
    public Point entries = new Point();
    /**
     * Set only by the constructor. sideLength reads them, and setBounds leaves them unchanged.
     */
    private double height;
    private double width;

    public PortBoxes(NodeLayout layout) {
        this(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight());
    }

    public PortBoxes(double x, double y, double width, double height) {
        // Top runs from (x, y) to (x + width, y), right to (x + width, y + height), bottom back to
        // (x, y + height), and left back to (x, y).
        this.boxes[0] = new PortBox(x, y, 0, false);
        this.boxes[1] = new PortBox(x, y, 0, false);
        this.boxes[2] = new PortBox(x + width, y, 0, true);
        this.boxes[3] = new PortBox(x + width, y, 1, false);
        this.boxes[4] = new PortBox(x + width, y, 1, false);
        this.boxes[5] = new PortBox(x + width, y + height, 1, true);
        this.boxes[6] = new PortBox(x + width, y + height, 2, false);
        this.boxes[7] = new PortBox(x + width, y + height, 2, false);
        this.boxes[8] = new PortBox(x, y + height, 2, true);
        this.boxes[9] = new PortBox(x, y + height, 3, false);
        this.boxes[10] = new PortBox(x, y + height, 3, false);
        this.boxes[11] = new PortBox(x, y, 3, true);
        this.width = width;
        this.height = height;
    }

    public void relaxAll() {
        int flags = LayoutState.flags;

        for(int index = 11; index >= 0; --index) {
            this.boxes[index].relax();
            if (flags != 0) {
                break;
            }
        }

    }

    /**
     * Writes the constructor's corner pattern again from the layout's current rectangle, so the
     * boxes follow a moved node.
     */
    public void setBounds(NodeLayout layout) {
        double left = layout.getX();
        double top = layout.getY();
        double right = left + layout.getWidth();
        double bottom = top + layout.getHeight();
        this.boxes[0].x = left;
        this.boxes[0].y = top;
        this.boxes[1].x = left;
        this.boxes[1].y = top;
        this.boxes[2].x = right;
        this.boxes[2].y = top;
        this.boxes[3].x = right;
        this.boxes[3].y = top;
        this.boxes[4].x = right;
        this.boxes[4].y = top;
        this.boxes[5].x = right;
        this.boxes[5].y = bottom;
        this.boxes[6].x = right;
        this.boxes[6].y = bottom;
        this.boxes[7].x = right;
        this.boxes[7].y = bottom;
        this.boxes[8].x = left;
        this.boxes[8].y = bottom;
        this.boxes[9].x = left;
        this.boxes[9].y = bottom;
        this.boxes[10].x = left;
        this.boxes[10].y = bottom;
        this.boxes[11].x = left;
        this.boxes[11].y = top;
    }

    public PortBox getSideStart(int side) {
        // (side + 4) & 3 folds the side number onto 0..3: side -1 becomes 3 and selects box 9 on
        // the left side, and side 5 becomes 1 and selects box 3.
        return this.boxes[(side + 4 & 3) * 3];
    }

    public PortBox getSideEnd(int side) {
        return this.boxes[2 + (side + 4 & 3) * 3];
    }

    public PortBox getSideMid(int side) {
        return this.boxes[1 + (side + 4 & 3) * 3];
    }

    public double sideLength(int side) {
        int normalized = side + 4 & 3;
        // Odd sides, right and left, measure height; even sides, top and bottom, measure width.
        return (normalized & 1) == 1 ? this.height : this.width;
    }

    public double maxPosition(int side) {
        int start = (side + 4 & 3) * 3;
        // start is incremented inside each argument, and Java evaluates arguments left to right,
        // so boxes start, start + 1 and start + 2 are each read once.
        return Math.max(this.boxes[start++].position, Math.max(this.boxes[start++].position, this.boxes[start++].position));
    }

    public double maxLength(int side) {
        int start = (side + 4 & 3) * 3;
        return Math.max(this.boxes[start++].getLength(), Math.max(this.boxes[start++].getLength(), this.boxes[start++].getLength()));
    }

    public double maxSpan(int side) {
        int start = (side + 4 & 3) * 3;
        return Math.max(this.boxes[start++].getSpan(), Math.max(this.boxes[start++].getSpan(), this.boxes[start++].getSpan()));
    }

    public double layoutSide(int side) {
        int start = (side + 4 & 3) * 3;
        double spacing = Math.max(this.boxes[start].spacing, Math.max(this.boxes[start + 1].spacing, this.boxes[start + 2].spacing));
        // The target is the highest box position plus the side's largest spacing: positions 5, 8,
        // 2 with spacings 1, 3, 0 give 8 + 3 = 11, and all three boxes move there.
        double target = Math.max(this.boxes[start].position + spacing, Math.max(this.boxes[start + 1].position + spacing, this.boxes[start + 2].position + spacing));
        this.boxes[start++].moveTo(target);
        this.boxes[start++].moveTo(target);
        this.boxes[start++].moveTo(target);
        return target;
    }

    public int countEdges(int side) {
        int start = (side + 4 & 3) * 3;
        // The total number of edges held by the side's three boxes.
        return this.boxes[start++].edges.size() + this.boxes[start++].edges.size() + this.boxes[start++].edges.size();
    }
}
