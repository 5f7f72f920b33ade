// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private final Transform transform = new Transform();

    /**
     * Returns identity; M3G composes translation, orientation, scale and matrix.
     */
    public void getCompositeTransform(Transform result) {
        float[] matrix = new float[16];
        transform.get(matrix);
        result.set(matrix);
    }
}
