package com.sytera.gdxutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

/**
 * Scene-graph node. Children are drawn in the order they were added, inside this node's
 * transform: translated by x, y, then rotated and scaled about the origin. Positions are in the
 * parent's space; the root's space is the camera's.
 */
public class Entity {

    public float x, y;
    public float scaleX = 1, scaleY = 1;
    /**
     * Degrees, anticlockwise.
     */
    public float rotation;
    public boolean visible = true;

    protected Entity parent;
    /**
     * The point, in local units, that rotation and scaling keep in place.
     */
    protected float originX, originY;

    private final ArrayList<Entity> children = new ArrayList<Entity>();
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private final Matrix4 savedTransform = new Matrix4();
    private final Matrix4 transform = new Matrix4();
    private final Color savedColor = new Color();

    public Entity() {
    }

    /**
     * Adding a child again puts it on top. One child may sit in several parents, each drawing it
     * (the shop and modes panels share their header and gem count); its parent is the last one.
     */
    public void addChild(Entity child) {
        children.remove(child);
        children.add(child);
        child.parent = this;
    }

    public void removeChild(Entity child) {
        if (children.remove(child))
            child.parent = null;
    }

    public void removeAllChildren() {
        for (Entity child : children)
            child.parent = null;
        children.clear();
    }

    public boolean hasParent() {
        return parent != null;
    }

    /**
     * Draws this node and its children, tinted by this node's colour and alpha, and leaves the
     * batch's transform and colour as they were.
     */
    public void draw(SpriteBatch batch) {
        if (!visible || scaleX == 0 || scaleY == 0)
            return;

        savedTransform.set(batch.getTransformMatrix());
        savedColor.set(batch.getColor());

        transform.set(savedTransform);
        transform.translate(x + originX, y + originY, 0);
        transform.rotate(0, 0, 1, rotation);
        transform.scale(scaleX, scaleY, 1);
        transform.translate(-originX, -originY, 0);
        batch.setTransformMatrix(transform);
        batch.setColor(savedColor.r * red, savedColor.g * green, savedColor.b * blue, savedColor.a * alpha);

        drawSelf(batch);
        for (int i = 0; i < children.size(); i++)
            children.get(i).draw(batch);

        batch.setColor(savedColor);
        batch.setTransformMatrix(savedTransform);
    }

    /**
     * Draws this node's own art at the local origin; a plain node has none.
     */
    protected void drawSelf(SpriteBatch batch) {
    }

    /**
     * The span of the children, in this node's unscaled units.
     */
    public float getWidth() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entity child : children) {
            float right = child.x + child.getWidth() * child.scaleX;
            min = Math.min(min, Math.min(child.x, right));
            max = Math.max(max, Math.max(child.x, right));
        }
        return children.isEmpty() ? 0 : max - min;
    }

    public float getHeight() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entity child : children) {
            float top = child.y + child.getHeight() * child.scaleY;
            min = Math.min(min, Math.min(child.y, top));
            max = Math.max(max, Math.max(child.y, top));
        }
        return children.isEmpty() ? 0 : max - min;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setTint(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void setTint(float r, float g, float b, float a) {
        setTint(r, g, b);
        setAlpha(a);
    }

    /**
     * Hit test in camera coordinates: true when the point falls on any child.
     */
    public boolean contains(float tX, float tY) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).contains(tX, tY))
                return true;
        }
        return false;
    }

    /**
     * True when the camera point lies on this node's own width x height rectangle.
     */
    protected boolean hits(float tX, float tY) {
        float[] p = {tX, tY};
        return toLocal(p) && p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /**
     * Converts a camera point to this node's local units; false when a scale of 0 hides it.
     */
    private boolean toLocal(float[] p) {
        if ((parent != null && !parent.toLocal(p)) || scaleX == 0 || scaleY == 0)
            return false;
        float dx = p[0] - x - originX, dy = p[1] - y - originY;
        double angle = Math.toRadians(-rotation);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        p[0] = (dx * cos - dy * sin) / scaleX + originX;
        p[1] = (dx * sin + dy * cos) / scaleY + originY;
        return true;
    }

    /**
     * Converts a local x to camera coordinates through this node's and its parents' positions
     * and scales (rotation is left out).
     */
    public float getGlobalX(float localX) {
        for (Entity e = this; e != null; e = e.parent)
            localX = e.x + e.originX + (localX - e.originX) * e.scaleX;
        return localX;
    }

    public float getGlobalY(float localY) {
        for (Entity e = this; e != null; e = e.parent)
            localY = e.y + e.originY + (localY - e.originY) * e.scaleY;
        return localY;
    }
}
