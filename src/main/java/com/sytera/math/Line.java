package com.sytera.math;

/**
 * Segment from a start point to an end point.
 */
public class Line {

    private final Point start, end;

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public double getLength() {
        return Math.hypot(end.x - start.x, end.y - start.y);
    }

    /**
     * The point the given distance from the start toward the end (past the end beyond its
     * length); the start itself for a line of no length.
     */
    public Point getLineProgressPoint(double distance) {
        double length = getLength();
        if (length == 0)
            return new Point(start.x, start.y);
        double t = distance / length;
        return new Point(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
    }
}
