// Stand-in for JSR-184 (M3G), which no registry serves: only what Great Elude calls. The matrix math is real.
package javax.microedition.m3g;

/** A 4x4 matrix, stored row by row. */
public class Transform {
    private final float[] matrix = new float[16];

    public Transform() {
        matrix[0] = matrix[5] = matrix[10] = matrix[15] = 1;
    }

    public Transform(Transform transform) {
        transform.get(matrix);
    }

    /**
     * An array shorter than 16 makes System.arraycopy throw IndexOutOfBoundsException in this
     * stub, where M3G throws IllegalArgumentException; set below behaves the same way.
     */
    public void get(float[] matrix) {
        System.arraycopy(this.matrix, 0, matrix, 0, 16);
    }

    public void set(float[] matrix) {
        System.arraycopy(matrix, 0, this.matrix, 0, 16);
    }

    public void postMultiply(Transform transform) {
        postMultiply(transform.matrix);
    }

    public void postTranslate(float tx, float ty, float tz) {
        postMultiply(new float[] {1, 0, 0, tx, 0, 1, 0, ty, 0, 0, 1, tz, 0, 0, 0, 1});
    }

    public void postScale(float sx, float sy, float sz) {
        postMultiply(new float[] {sx, 0, 0, 0, 0, sy, 0, 0, 0, 0, sz, 0, 0, 0, 0, 1});
    }

    /** Rotates by angle degrees about the axis (ax, ay, az). */
    public void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0) {
            return;
        }
        float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        if (length == 0) {
            throw new IllegalArgumentException("zero rotation axis");
        }
        float x = ax / length, y = ay / length, z = az / length;
        double radians = Math.toRadians(angle);
        float c = (float) Math.cos(radians), s = (float) Math.sin(radians), t = 1 - c;
        postMultiply(new float[] {
            t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0,
            t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
            t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0,
            0, 0, 0, 1});
    }

    /** Gauss-Jordan elimination with partial pivoting. */
    public void invert() {
        double[] a = new double[16], inverse = new double[16];
        for (int i = 0; i < 16; i++) {
            a[i] = matrix[i];
            inverse[i] = i % 5 == 0 ? 1 : 0;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(a[row * 4 + col]) > Math.abs(a[pivot * 4 + col])) {
                    pivot = row;
                }
            }
            if (a[pivot * 4 + col] == 0) {
                throw new ArithmeticException("matrix cannot be inverted");
            }
            swapRows(a, col, pivot);
            swapRows(inverse, col, pivot);
            double p = a[col * 4 + col];
            for (int k = 0; k < 4; k++) {
                a[col * 4 + k] /= p;
                inverse[col * 4 + k] /= p;
            }
            for (int row = 0; row < 4; row++) {
                double f = a[row * 4 + col];
                if (row != col && f != 0) {
                    for (int k = 0; k < 4; k++) {
                        a[row * 4 + k] -= f * a[col * 4 + k];
                        inverse[row * 4 + k] -= f * inverse[col * 4 + k];
                    }
                }
            }
        }
        for (int i = 0; i < 16; i++) {
            matrix[i] = (float) inverse[i];
        }
    }

    /** Multiplies each 4-component vector in vectors by this matrix, in place. */
    public void transform(float[] vectors) {
        // A length that is not a multiple of four is not rejected: the loop stops before the last
        // partial vector and leaves its components unchanged, unlike M3G, which throws
        // IllegalArgumentException.
        for (int v = 0; v + 3 < vectors.length; v += 4) {
            float[] result = new float[4];
            for (int row = 0; row < 4; row++) {
                for (int k = 0; k < 4; k++) {
                    result[row] += matrix[row * 4 + k] * vectors[v + k];
                }
            }
            System.arraycopy(result, 0, vectors, v, 4);
        }
    }

    private void postMultiply(float[] right) {
        float[] product = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                for (int k = 0; k < 4; k++) {
                    product[row * 4 + col] += matrix[row * 4 + k] * right[k * 4 + col];
                }
            }
        }
        System.arraycopy(product, 0, matrix, 0, 16);
    }

    private static void swapRows(double[] m, int a, int b) {
        for (int k = 0; k < 4; k++) {
            double t = m[a * 4 + k];
            m[a * 4 + k] = m[b * 4 + k];
            m[b * 4 + k] = t;
        }
    }
}
