/*
 * Mutable point with public double coordinates, used by Line.
 */
package com.sytera.math;

public class Point {

    public double x, y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
