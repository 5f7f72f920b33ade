// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public class Appearance extends Object3D {
    /**
     * Fixed at two units; M3G's count varies.
     */
    private final Texture2D[] textures = new Texture2D[2];
    private CompositingMode compositingMode;
    private PolygonMode polygonMode;

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }

    public Texture2D getTexture(int index) {
        return textures[index];
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }
}
