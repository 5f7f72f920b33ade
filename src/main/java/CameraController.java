/*
 * Holds one shared camera pose as a static 4x4 matrix in the row-major order that M3G's
 * Transform.set and get use, plus the Transform and Camera passed to Scene.graphics3D. Callers
 * either edit elements and then call applyCamera, or call rotate or translate, which load the
 * matrix into the Transform, post-multiply, copy it back and set the camera in one step. The
 * constructor must run first, because it creates the Camera, matrix and Transform that every other
 * method uses.
 */
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraController {
    public static int viewIndex = 0;
    private static float[] matrix;
    public static Transform cameraTransform;
    public static Camera camera;
    
    public CameraController() {
        CameraController.camera = new Camera();
        resetMatrix();
    }
    
    /**
     * The float cast keeps the aspect fractional: a 240 by 320 screen gives 0.75, not the 0 of
     * integer division.
     */
    public static void setProjection(final float fieldOfView, final float near, final float far) {
        CameraController.camera.setPerspective(fieldOfView, Scene.screenWidth / (float)Scene.screenHeight, near, far);
    }
    
    private static void resetMatrix() {
        CameraController.matrix = new float[16];
        CameraController.matrix[0] = 1.0f;
        CameraController.matrix[5] = 1.0f;
        CameraController.matrix[10] = 1.0f;
        CameraController.matrix[15] = 1.0f;
        CameraController.cameraTransform = new Transform();
    }
    
    public static void setMatrixElement(final int index, final float value) {
        CameraController.matrix[index] = value;
    }
    
    public static void addToMatrixElement(final int index, final float value) {
        CameraController.matrix[index] += value;
    }
    
    /**
     * In the row-major layout, elements 3, 7 and 11 hold the translation, so the rotation part is
     * left untouched.
     */
    public static void setTranslation(final float x, final float y, final float z) {
        CameraController.matrix[3] = x;
        CameraController.matrix[7] = y;
        CameraController.matrix[11] = z;
    }
    
    public static void rotate(final float angle, final float x, final float y, final float z) {
        // Copying the result back keeps the matrix and the Transform equal for the next direct
        // edit.
        CameraController.cameraTransform.set(CameraController.matrix);
        CameraController.cameraTransform.postRotate(angle, x, y, z);
        CameraController.cameraTransform.get(CameraController.matrix);
        Scene.graphics3D.setCamera(CameraController.camera, CameraController.cameraTransform);
    }
    
    public static void translate(final float x, final float y, final float z) {
        CameraController.cameraTransform.set(CameraController.matrix);
        CameraController.cameraTransform.postTranslate(x, y, z);
        CameraController.cameraTransform.get(CameraController.matrix);
        Scene.graphics3D.setCamera(CameraController.camera, CameraController.cameraTransform);
    }
    
    public static void applyCamera() {
        CameraController.cameraTransform.set(CameraController.matrix);
        Scene.graphics3D.setCamera(CameraController.camera, CameraController.cameraTransform);
    }
    
    /**
     * Reads from the Transform, so element edits not yet applied are dropped; it keeps the
     * translation and makes the 3x3 part identity. It does not set the camera itself.
     */
    public static void resetRotation() {
        CameraController.cameraTransform.get(CameraController.matrix);
        CameraController.matrix[0] = 1.0f;
        CameraController.matrix[5] = 1.0f;
        CameraController.matrix[10] = 1.0f;
        CameraController.matrix[1] = 0.0f;
        CameraController.matrix[2] = 0.0f;
        CameraController.matrix[4] = 0.0f;
        CameraController.matrix[6] = 0.0f;
        CameraController.matrix[8] = 0.0f;
        CameraController.matrix[9] = 0.0f;
        CameraController.cameraTransform.set(CameraController.matrix);
    }
}
