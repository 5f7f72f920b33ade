/*
 * Holds the game's shared assets and services in static fields that the constructor fills: the
 * music wrapper, the high-score store (loaded at once), an RGBA texture and the 2D interface
 * images. It also maps world points to screen pixels through CameraController's camera. Each
 * projector combines the camera projection with the inverse of the camera transform, transforms a
 * homogeneous point and maps the normalized result to the screen. The three projectors differ only
 * in how they scale the input and divide the result.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;

public final class Resources {
    public static BackgroundMusic music = null;
    public static HighScoreStore saveData = null;
    public static Image2D alphaTexture = null;
    public static Image buttonLeftImage = null;
    public static Image buttonMidImage = null;
    public static Image buttonRightImage = null;
    public static Image backgroundImage = null;
    public static Image correctMarkImage = null;
    public static Image wrongMarkImage = null;
    public static Image noImage = null;
    public static Image menuImage = null;

    public Resources() {
        music = new BackgroundMusic();
        saveData = new HighScoreStore();
        saveData.loadHighScores();
        // A failing load stops the remaining ones and leaves those images null; the error is only
        // printed.
        try {
            alphaTexture = new Image2D(Image2D.RGBA, Image.createImage("/Images/7s_AlphaTexture.png"));
            buttonLeftImage = Image.createImage("/Images/01.png");
            buttonMidImage = Image.createImage("/Images/02.png");
            buttonRightImage = Image.createImage("/Images/03.png");
            backgroundImage = Image.createImage("/Images/backscreen.png");
            correctMarkImage = Image.createImage("/Images/Wrightmark.png");
            wrongMarkImage = Image.createImage("/Images/Wrongmark.png");
            noImage = Image.createImage("/Images/No.png");
            menuImage = Image.createImage("/Images/menuImg.png");
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("Texture exception ").append(exception).toString());
        }
    }

    public static int[] projectToScreen(float x, float y, float z) {
        float w;
        float y2;
        float x2;
        float halfW = Scene.screenWidth >> 1;
        float halfH = Scene.screenHeight >> 1;
        Transform projection = new Transform();
        // Inverting the camera's world transform gives the view matrix; post-multiplying makes the
        // matrix projection times view, so a point is first viewed and then projected.
        Transform inverseTransform = new Transform(CameraController.cameraTransform);
        inverseTransform.invert();
        CameraController.camera.getProjection(projection);
        projection.postMultiply(inverseTransform);
        float[] point = new float[4];
        // x and z are scaled before projection, so world (10, 2, 50) is projected as (6, 2, 6).
        point[0] = x * 0.6f;
        point[1] = y;
        point[2] = z * 0.12f;
        point[3] = 1.0f;
        projection.transform(point);
        // Perspective divide by w. x is negated here and again when mapped, so the two flips
        // cancel, while y is flipped once to turn up into screen down; on a 240-wide screen a
        // normalized x of 0.5 lands at pixel 180.
        w = 1.0f / point[3];
        x2 = -point[0] * w;
        y2 = point[1] * w;
        int[] screenPos = new int[2];
        screenPos[0] = (int) (-x2 * halfW + halfW);
        screenPos[1] = (int) (-y2 * halfH + halfH);
        return screenPos;
    }

    public static int[] projectToScreenScaled(float x, float y, float z) {
        float y2;
        float x2;
        float halfW = Scene.screenWidth >> 1;
        float halfH = Scene.screenHeight >> 1;
        Transform projection = new Transform();
        Transform inverseTransform = new Transform(CameraController.cameraTransform);
        inverseTransform.invert();
        CameraController.camera.getProjection(projection);
        projection.postMultiply(inverseTransform);
        float[] point = new float[4];

        // Points with y below 5.5 get a narrower x scale (0.37) than higher ones (0.57).
        if (y < 5.5f) {
            point[0] = x * 0.37f;
        } else {
            point[0] = x * 0.57f;
        }

        point[1] = y;
        point[2] = z * 0.20f;
        point[3] = 1.0f;
        projection.transform(point);
        // Fixed divisors stand in for the perspective divide, chosen by depth band.
        if (y < 5.5f) {
            // Example for the lower band on a 240x320 screen: a transformed (5, 4) gives x2 = -0.5
            // and y2 = 0.5, which lands at pixel (180, 80).
            x2 = -point[0] / 10f;
            y2 = point[1] / 8f;
        } else {
            x2 = -point[0] / 6f;
            y2 = point[1] / 5f;
        }
        int[] screenPos = new int[2];
        screenPos[0] = (int) (-x2 * halfW + halfW);
        screenPos[1] = (int) (-y2 * halfH + halfH);
        return screenPos;
    }


    /**
     * Same as projectToScreen, but the input point is not scaled.
     */
    public static int[] projectToScreenRaw(float x, float y, float z) {
        float w;
        float y2;
        float x2;
        float halfW = Scene.screenWidth >> 1;
        float halfH = Scene.screenHeight >> 1;
        Transform projection = new Transform();
        Transform inverseTransform = new Transform(CameraController.cameraTransform);
        inverseTransform.invert();
        CameraController.camera.getProjection(projection);
        projection.postMultiply(inverseTransform);
        float[] point = new float[4];
        point[0] = x;
        point[1] = y;
        point[2] = z;
        point[3] = 1.0f;
        projection.transform(point);
        w = 1.0f / point[3];
        x2 = -point[0] * w;
        y2 = point[1] * w;
        int[] screenPos = new int[2];
        screenPos[0] = (int) (-x2 * halfW + halfW);
        screenPos[1] = (int) (-y2 * halfH + halfH);
        return screenPos;
    }

    /**
     * Clears only the 2D images; music, saveData and alphaTexture keep their references.
     */
    public static void releaseImages() {
        buttonLeftImage = null;
        buttonMidImage = null;
        buttonRightImage = null;
        backgroundImage = null;
        correctMarkImage = null;
        wrongMarkImage = null;
        noImage = null;
        menuImage = null;
    }
}
