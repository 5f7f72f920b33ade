// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public class Mesh extends Node {
    private final Appearance appearance;

    /**
     * Null arguments accepted; M3G throws.
     */
    public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
        this.appearance = appearance;
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }
}
