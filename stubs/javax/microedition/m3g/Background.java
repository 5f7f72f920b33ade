// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt: Graphics3D.clear fills the target with this colour, and nothing else draws.
package javax.microedition.m3g;

public class Background extends Object3D {
    private int color;

    public void setColor(int argb) {
        color = argb;
    }

    public int getColor() {
        return color;
    }
}
