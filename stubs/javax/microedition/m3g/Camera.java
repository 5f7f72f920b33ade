// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. A renderer is not rebuilt; nothing here draws.
package javax.microedition.m3g;

public class Camera extends Node {
    public static final int PERSPECTIVE = 50;

    private float fovy, aspectRatio, near, far;

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }

    /** The OpenGL-style perspective matrix of the JSR-184 specification. */
    public int getProjection(Transform transform) {
        float h = (float) Math.tan(Math.toRadians(fovy) / 2);
        transform.set(new float[] {
            1 / (aspectRatio * h), 0, 0, 0,
            0, 1 / h, 0, 0,
            0, 0, -(near + far) / (far - near), -2 * near * far / (far - near),
            0, 0, -1, 0});
        return PERSPECTIVE;
    }
}
