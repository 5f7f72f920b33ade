// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public class Image2D extends Object3D {
    public static final int RGBA = 100;

    private final Object image;

    /**
     * Format ignored; M3G validates it and the image.
     */
    public Image2D(int format, Object image) {
        this.image = image;
    }
}
