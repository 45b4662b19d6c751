// Stand-in for AndEngine: Entity (obfuscated tg.a_2). Keeps state and ticks; nothing is drawn.
package tg;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Obfuscated fields: a = visible, k = alpha, l/m = x/y, q/r = scale x/y, u/v = transformation dirty
 * flags (set after position or scale changes), g = update handlers (null until the first one).
 * Obfuscated methods: b(child) attach, c() clear modifiers, l(modifier) register modifier,
 * m(handler) register update handler, n(r,g,b) colour, o(r,g,b,a) colour and alpha, q(deg) rotation.
 */
public class a_2 {
    public boolean a = true;
    public float k = 1f;
    public float l;
    public float m;
    public float q = 1f;
    public float r = 1f;
    public boolean u = true;
    public boolean v = true;
    public ArrayList<qg.UpdateHandler> g;

    private a_2 parent;
    private ArrayList<a_2> children;
    private ArrayList<ug.EntityModifier> modifiers;
    private int zIndex;
    private float rotation;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float z;
    private final float initialX;
    private final float initialY;

    public a_2() {
        this(0f, 0f);
    }

    public a_2(float x, float y) {
        this.l = x;
        this.m = y;
        this.initialX = x;
        this.initialY = y;
    }

    // ---- tree ----

    /** attachChild. A child that already has a parent is moved here. */
    public void b(a_2 child) {
        // AndEngine's attachChild throws IllegalStateException for a child that already has a
        // parent, rather than moving it as this does.
        if (child.parent != null && child.parent != this) {
            child.parent.detachChild(child);
        }
        if (children == null) {
            children = new ArrayList<>();
        }
        if (!children.contains(child)) {
            children.add(child);
        }
        child.parent = this;
    }

    public final void attachChild(a_2 child) {
        b(child);
    }

    public final void addChild(a_2 child) {
        b(child);
    }

    public boolean detachChild(a_2 child) {
        if (children != null && children.remove(child)) {
            child.parent = null;
            return true;
        }
        return false;
    }

    public final boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public final void detachChildren() {
        if (children != null) {
            for (a_2 child : children) {
                child.parent = null;
            }
            children.clear();
        }
    }

    /** The child list, or null while nothing was ever attached. */
    public final ArrayList<a_2> getChildren() {
        return children;
    }

    public final int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public final a_2 getChild(int index) {
        return children.get(index);
    }

    public final int getChildIndex(a_2 child) {
        return children == null ? -1 : children.indexOf(child);
    }

    public final int indexOf(a_2 child) {
        return getChildIndex(child);
    }

    public final a_2 getParent() {
        return parent;
    }

    public final void setParent(a_2 parent) {
        this.parent = parent;
    }

    public final int getZIndex() {
        return zIndex;
    }

    public final void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Stable sort of the children by z-index. */
    public final void sortChildren() {
        if (children != null) {
            Collections.sort(children, (x, y) -> Integer.compare(x.zIndex, y.zIndex));
        }
    }

    // ---- modifiers and update handlers ----

    /** clearEntityModifiers. */
    public void c() {
        if (modifiers != null) {
            modifiers.clear();
        }
    }

    public final void clearEntityModifiers() {
        c();
    }

    public final void cancel() {
        c();
    }

    /** registerEntityModifier. */
    public void l(ug.EntityModifier modifier) {
        if (modifiers == null) {
            modifiers = new ArrayList<>();
        }
        modifiers.add(modifier);
    }

    public final void registerEntityModifier(ug.EntityModifier modifier) {
        l(modifier);
    }

    public final void start(ug.EntityModifier modifier) {
        l(modifier);
    }

    public final boolean unregisterEntityModifier(ug.EntityModifier modifier) {
        return modifiers != null && modifiers.remove(modifier);
    }

    public final int getEntityModifierCount() {
        return modifiers == null ? 0 : modifiers.size();
    }

    /** registerUpdateHandler. */
    public void m(qg.UpdateHandler handler) {
        if (g == null) {
            g = new ArrayList<>();
        }
        g.add(handler);
    }

    public final void registerUpdateHandler(qg.UpdateHandler handler) {
        m(handler);
    }

    public final boolean unregisterUpdateHandler(qg.UpdateHandler handler) {
        return g != null && g.remove(handler);
    }

    public final void clearUpdateHandlers() {
        if (g != null) {
            g.clear();
        }
    }

    /** The update handlers, or null while none was ever registered. */
    public final ArrayList<qg.UpdateHandler> getUpdateHandlers() {
        return g;
    }

    /**
     * One tick: this entity's update handlers, then its modifiers, then its children (recursively).
     * Handlers, modifiers and children may be added or removed from inside the tick.
     */
    public void onUpdate(float seconds) {
        if (g != null && !g.isEmpty()) {
            for (qg.UpdateHandler handler : g.toArray(new qg.UpdateHandler[0])) {
                if (g != null && g.contains(handler)) {
                    handler.onUpdate(seconds);
                }
            }
        }
        if (modifiers != null && !modifiers.isEmpty()) {
            for (ug.EntityModifier modifier : modifiers.toArray(new ug.EntityModifier[0])) {
                if (modifiers.contains(modifier)) {
                    modifier.onUpdate(seconds, this);
                    if (modifier.isFinished()) {
                        modifiers.remove(modifier);
                    }
                }
            }
        }
        // Here onManagedUpdate is an empty hook that runs after the handlers and modifiers, so an
        // override that skips super stops nothing. In AndEngine's Entity, that method itself
        // updates the modifiers, then the handlers, then the children. So an override there that
        // skips super freezes them, and the modifiers run before the handlers.
        onManagedUpdate(seconds);
        if (children != null && !children.isEmpty()) {
            for (a_2 child : children.toArray(new a_2[0])) {
                child.onUpdate(seconds);
            }
        }
    }

    /** Hook for subclasses, called each tick after the handlers and modifiers. */
    protected void onManagedUpdate(float seconds) {
    }

    // ---- visible, alpha, colour ----

    public boolean getVisible() {
        return a;
    }

    public void setVisible(boolean visible) {
        this.a = visible;
    }

    public final void show() {
        setVisible(true);
    }

    public final void hide() {
        setVisible(false);
    }

    public float getAlpha() {
        return k;
    }

    public void setAlpha(float alpha) {
        this.k = alpha;
    }

    /** setColor(r, g, b). */
    public void n(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** setColor(r, g, b, alpha). */
    public void o(float red, float green, float blue, float alpha) {
        n(red, green, blue);
        setAlpha(alpha);
    }

    public final void setColor(float red, float green, float blue) {
        n(red, green, blue);
    }

    public final void setColor(float red, float green, float blue, float alpha) {
        o(red, green, blue, alpha);
    }

    public final float getRed() {
        return red;
    }

    public final float getGreen() {
        return green;
    }

    public final float getBlue() {
        return blue;
    }

    // ---- position, scale, rotation ----

    public float getX() {
        return l;
    }

    public void setX(float x) {
        this.l = x;
        u = true;
        v = true;
    }

    public float getY() {
        return m;
    }

    public void setY(float y) {
        this.m = y;
        u = true;
        v = true;
    }

    public final void setPosition(float x, float y) {
        this.l = x;
        this.m = y;
        u = true;
        v = true;
    }

    /** A plain third coordinate kept beside x and y (nothing is drawn, so it has no effect). */
    public final float getZ() {
        return z;
    }

    public final void setZ(float z) {
        this.z = z;
    }

    public final void setCoordinates(float x, float y, float z) {
        setPosition(x, y);
        this.z = z;
    }

    public final float getScaleX() {
        return q;
    }

    public final float getScaleY() {
        return r;
    }

    public final void setScale(float scale) {
        this.q = scale;
        this.r = scale;
        u = true;
        v = true;
    }

    public final void setScale(float scaleX, float scaleY) {
        this.q = scaleX;
        this.r = scaleY;
        u = true;
        v = true;
    }

    /** setRotation (degrees). */
    public void q(float rotation) {
        this.rotation = rotation;
        u = true;
        v = true;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float rotation) {
        q(rotation);
    }

    /** Readable name the renamed code uses for setting the rotation of a spinning icon. */
    public final void setProgress(float rotation) {
        q(rotation);
    }

    /** Back to the initial position, scale 1, rotation 0, white, alpha 1, visible; modifiers cleared. */
    public void reset() {
        // Children are left as they are, and modifiers are dropped rather than restarted.
        // AndEngine's Entity.reset resets its modifiers and calls reset on every child.
        c();
        a = true;
        k = 1f;
        red = 1f;
        green = 1f;
        blue = 1f;
        rotation = 0f;
        q = 1f;
        r = 1f;
        l = initialX;
        m = initialY;
        u = true;
        v = true;
    }

    // ---- coordinates for touch ----

    /** Centre of scaling in local coordinates (shapes use their middle). */
    protected float centreX() {
        return 0f;
    }

    protected float centreY() {
        return 0f;
    }

    /**
     * Converts scene coordinates to this entity's local coordinates (translation and scale around
     * the centre, through all parents; rotation is ignored).
     */
    public final float[] sceneToLocal(float sceneX, float sceneY) {
        // AndEngine's scene-to-local conversion also undoes rotation. Here a rotated entity's
        // point is only translated and scaled, so a spinning parent gives a different local point
        // than in AndEngine.
        float[] point = parent == null ? new float[]{sceneX, sceneY} : parent.sceneToLocal(sceneX, sceneY);
        float px = point[0] - l;
        float py = point[1] - m;
        float cx = centreX();
        float cy = centreY();
        if (q != 0f) {
            px = (px - cx) / q + cx;
        }
        if (r != 0f) {
            py = (py - cy) / r + cy;
        }
        point[0] = px;
        point[1] = py;
        return point;
    }

    /** Whether this entity and all its parents are visible. */
    public final boolean isShownInTree() {
        for (a_2 e = this; e != null; e = e.parent) {
            if (!e.a) {
                return false;
            }
        }
        return true;
    }
}
