/*
 * Full-screen canvas that owns the scene array and sends input and frames to the scene indexed by
 * currentScene. The constructor publishes its graphics contexts and screen size into Scene's
 * static fields, and every scene draws through them; size changes refresh them. renderFrame runs
 * update, render3D and render on the current scene, then flushes the off-screen buffer to the
 * display. hideNotify switches to slot 4 and remembers the previous scene so it can return there
 * later.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Graphics3D;

public final class GameView extends GameCanvas {

    public static GreatElude app = null;
    public static byte currentScene = 0;
    static int vservDisplaybleSet;
    public static Scene[] scenes = null;

    public GameView(GreatElude parent) {
        super(false);
        this.setFullScreenMode(true);
        app = parent;
        Scene.graphics = this.getGraphics();
        Scene.graphics3D = Graphics3D.getInstance();
        Scene.screenWidth = this.getWidth();
        Scene.screenHeight = this.getHeight();
        // Only slots 0 and 4 are filled here; reloadScenes later fills slot 3 and replaces slot 0.
        scenes = new Scene[5];
        scenes[0] = new MenuScene();
        
        scenes[4] = new ScoreEntryScene();
    }

    public static final void reloadScenes() {
        scenes[0] = new MenuScreen();
        scenes[3] = new GameScreen();
        try {
            Resources.music.loadMusic();
            Resources.music.playMusic();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        System.gc();
    }

    public final void keyPressed(int keyCode) {
        // Presses are dropped while Scene.inputBlocked is set; releases below are not filtered.
        if (!Scene.inputBlocked) {
            scenes[currentScene].onKeyPressed(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        scenes[currentScene].onKeyReleased(keyCode);
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void sizeChanged(int width, int height) {
        // Only the second size change is ignored; the first one and every later one update Scene's
        // size and graphics.
        ++vservDisplaybleSet;
        if (vservDisplaybleSet == 2) {
            return;
        }
        this.sizeChangedMainApp(width, height);
    }

    public final void sizeChangedMainApp(int width, int height) {
        Scene.screenWidth = width;
        Scene.screenHeight = height;
        Scene.graphics = this.getGraphics();
    }

    public final void renderFrame() {
        scenes[currentScene].update();
        scenes[currentScene].render3D();
        scenes[currentScene].render();
        this.flushGraphics();
    }

    public final void hideNotify() {
        // If the pause screen has already been drawn, scoreSaved is set and currentScene is
        // already 4, so savedScene is kept rather than overwritten with 4; the flag is cleared
        // instead.
        if (!ScoreEntryScene.scoreSaved) {
            ScoreEntryScene.savedScene = currentScene;
        } else {
            ScoreEntryScene.scoreSaved = false;
        }
        ScoreEntryScene.showingResult = true;
        currentScene = 4;
        BackgroundMusic.stopMusic();
    }


    /**
     * Releases each non-null scene, then drops the shared graphics references and the background.
     */
    public static void releaseScenes() {
        if (scenes[0] != null) {
            scenes[0].release();
        }
        if (scenes[1] != null) {
            scenes[1].release();
        }
        if (scenes[2] != null) {
            scenes[2].release();
        }
        if (scenes[3] != null) {
            scenes[3].release();
        }
        if (scenes[4] != null) {
            scenes[4].release();
        }
        Scene.graphics = null;
        Scene.graphics3D = null;
        Scene.background = null;
    }
}
