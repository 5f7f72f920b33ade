/*
 * Base for every screen. Each scene supplies update, render3D, render, input handlers and release,
 * and shares static state with all other scenes: the graphics contexts, text renderer, screen
 * size, input and frame flags, and a frame clock. updateFrameTime advances that clock, and
 * drawTiledStrip draws a button bar from a repeated middle tile between two end caps.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;

public abstract class Scene {
    public static Background background = new Background();
    public static GlyphFont textRenderer;
    public static Graphics3D graphics3D = null;
    public static Graphics graphics = null;
    public static CameraController world = new CameraController();
    
    public static boolean boxVisible;
    public static boolean inputBlocked;
    public static boolean frameReady;
    public static byte leftSoftKey = 69;
    public static byte rightSoftKey = 69;

    public static int screenHeight, screenWidth;
    private int frameCount = 0;
    private int fpsTimer = 0;
    public static int frameTime = 0;
    public static long lastTime = 0, nowTime = 0;

    public Scene() {
    }

    /**
     * lastTime and nowTime are static, so frameTime is the time since the last call by any scene;
     * frameCount restarts each time a full second has built up.
     */
    public final void updateFrameTime() {
        lastTime = nowTime;
        nowTime = System.currentTimeMillis();
        frameTime = (int) (nowTime - lastTime);
        fpsTimer += frameTime;
        frameCount++;
        if (fpsTimer >= 1000) {
            fpsTimer -= 1000;
            frameCount = 0;
        }
    }

    /**
     * Draws width/tileWidth + 1 columns so that a partial last column is covered; width 100 with a
     * 30-wide tile gives 4 tiles reaching x+120. The caps sit just outside x..x+width, and rows
     * are 28 pixels apart.
     */
    public static void drawTiledStrip(Image leftCap, Image tile, Image rightCap, int y, int rowCount, int x, int width) {
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col <= width / tile.getWidth(); col++) {
                graphics.drawImage(tile, x + col * tile.getWidth(), y + row * 28, 0);
            }
            graphics.drawImage(leftCap, x - leftCap.getWidth(), y + row * 28, 0);
            graphics.drawImage(rightCap, x + width, y + row * 28, 0);
        }
    }

    public abstract void render();
    public abstract void update();
    public abstract void onKeyPressed(int key);
    public abstract void onKeyReleased(int key);
    public abstract void render3D();
    public abstract void prepare();
    public abstract void release();


    public static int vibration = 0;
}
