// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public abstract class Object3D {
    /** Animations are drawn by the renderer; there is nothing to advance here. */
    public int animate(int worldTime) {
        return 0;
    }
}
