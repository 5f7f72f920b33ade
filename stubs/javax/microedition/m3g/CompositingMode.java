// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;

    /**
     * Mode ignored unchecked; M3G rejects unknown modes.
     */
    public void setBlending(int mode) {
    }

    public void setDepthTestEnable(boolean enable) {
    }

    public void setDepthWriteEnable(boolean enable) {
    }

    public void setColorWriteEnable(boolean enable) {
    }

    public void setAlphaWriteEnable(boolean enable) {
    }
}
