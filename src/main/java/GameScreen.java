/*
 * Runs a menu-driven screen whose behaviour is chosen by two static fields. onKeyPressed reads
 * menuState to decide what a key does and mostly answers by writing phase; render, called every
 * frame, then draws or acts on that phase, often moving on to another phase or scene. It covers
 * the main menu, an options page with volume and vibration bars, an exit question, a sliding
 * results panel after a level, and, past level 5, a final status panel and a scripted 3D cutscene.
 * Once phase 6 has loaded the cutscene models, update steps updateCutscene each frame and render3D
 * draws them, until phase 16 tears everything down and returns to scene 0.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;

public final class GameScreen extends Scene {
    /**
     * Shown in the results as 100 points per unit and added to totalBonus when a level is
     * finished; prepare and the final-level path reset it to 0.
     */
    public static int multiplier = 0;
    public static int totalBonus = 0;
    private int baseScore;
    /**
     * Frame countdown reused by each cutscene step; starting at 180, step 0 runs its three sway
     * legs for 41, 70 and 29 frames and moves to step 1 at 40.
     */
    private short cutsceneTimer;
    /**
     * Current cutscene step, 0 to 6; render3D also reads it to keep the ship animating from step 2
     * on.
     */
    private byte cutscenePhase;
    /**
     * cursorX, cursorY and slideX are x offsets for the sliding panels; they start at screenWidth,
     * off the right edge, and move left by 10 or 20 per frame.
     */
    private int cursorX;
    private int cursorY;
    
    private int slideX;

    private Image shieldImage;
    /**
     * Becomes part of the shield image file name, chosen from the final score.
     */
    private byte shieldTier;
    public static int lastScore = 0;
    public static int score;
   
    /**
     * Set while the options rows (menuState 5 and 6) have focus, switching up and down from
     * wrapping over five menu rows to toggling between those two.
     */
    private boolean inTransition;
    /**
     * True once the cutscene models are loaded; it gates model drawing in render3D, the cutscene
     * step in update and the background image in render.
     */
    private boolean sceneReady;
    
    private Model3D heroModel;
    private Model3D cloudModel1;
    private Model3D cloudModel2;
    private Model3D islandModel;
    
    private Image alexImage;
    private Image generalImage;
    /**
     * Selects both what keys do and which row is highlighted; values 0 to 4 are the main menu rows
     * and index menuLabelIds.
     */
    public static byte menuState = 1;
    /**
     * Tells render what to draw or do this frame; -1 matches no case, so only the background and
     * the soft key icons are drawn.
     */
    public static byte phase = 0;

    /**
     * Text ids for the five main menu rows, in menuState order.
     */
    private static final int[] menuLabelIds = { 32, 51, 22, 28, 34 };

    public GameScreen() {
        this.heroModel = null;
        this.cloudModel1 = null;
        this.cloudModel2 = null;
        this.islandModel = null;
        this.cutsceneTimer = 180;
        this.cursorX = Scene.screenWidth;
        this.cursorY = Scene.screenWidth;
        this.sceneReady = false;
        this.alexImage = null;
        this.generalImage = null;
        Scene.boxVisible = false;
        this.slideX = Scene.screenWidth;
    }
    
    /**
     * Draws the 3D layer between bindTarget and releaseTarget; an exception abandons the rest of
     * the frame, and the finally block still releases the target before 2D drawing goes on.
     */
    public final void render3D() {
        try {
            Scene.graphics3D.bindTarget(Scene.graphics);
            Scene.graphics3D.clear(Scene.background);
            if (this.sceneReady) {
                Flags.shipModel.animationTime += Scene.frameTime;
                // Keeps the ship's animation clock between 0 and 999 while the cutscene scenery is
                // shown.
                if (Flags.shipModel.animationTime > 999) {
                    Flags.shipModel.animationTime = 0;
                }
                this.heroModel.render();
                this.islandModel.render();
                this.cloudModel1.render();
                this.cloudModel2.render();
                Flags.shipModel.animate();
            }
            // From cutscene step 2 on, the clock advances a second time each frame, and any value
            // under 100 jumps to 400.
            if (this.cutscenePhase >= 2) {
                Flags.shipModel.animationTime += Scene.frameTime;
                Flags.shipModel.animate();
                if (Flags.shipModel.animationTime < 100) {
                    Flags.shipModel.animationTime = 400;
                }
            }
            else if (GameScreen.menuState == 10) {
                // Outside the cutscene the ship model is drawn only while menuState is 10.
                Flags.shipModel.render();
            }
        }
        catch (Exception ex) {
            return;
        }
        finally {
            Scene.graphics3D.releaseTarget();
        }
    }

    /**
     * Resets state for a fresh visit: phase -1, main menu row 1 selected, Enemy.totalScore and
     * multiplier zeroed, health back to 100 and the slide offsets moved off screen again.
     */
    public final void prepare() {
        GameScreen.phase = -1;
        GameScreen.menuState = 1;
        Scene.boxVisible = false;
        Scene.frameReady = false;
        this.inTransition = false;
        GameScreen.multiplier = 0;
        Enemy.totalScore = 0;
        Flags.health = 100.0f;
        this.cursorX = Scene.screenWidth;
        this.cursorY = Scene.screenWidth;
        this.slideX = Scene.screenWidth;
    }

    /**
     * Most branches only set phase and leave the real work, such as loading or switching scenes,
     * to the next render call.
     */
    public final void onKeyPressed(final int keyCode) {
        switch (keyCode) {
            // Left soft key: backs out of the current screen; from menuState 8, 9, 10, 11 or 13 it
            // goes to phase 16, which returns to scene 0.
            case -21: case -6: {
                switch (GameScreen.menuState) {
                    case 4: return;
                    // Cancels the exit question and returns to the menu with row 4 selected.
                    case 7: {
                        GameScreen.menuState = 4;
                        GameScreen.phase = 0;
                        Scene.leftSoftKey = 69;
                        Scene.rightSoftKey = 33;
                        return;
                    }
                    // Cancels the prompt drawn by phase 5 and selects row 2 again.
                    case 13: {
                        GameScreen.menuState = 2;
                        GameScreen.phase = 0;
                        Scene.leftSoftKey = 69;
                        return;
                    }
                    case 8: {
                        GameScreen.phase = 16;
                        return;
                    }
                    case 9: {
                        GameScreen.phase = 16;
                        return;
                    }
                    case 10: {
                        GameScreen.phase = 16;
                        return;
                    }
                    // Leaving the cutscene early resets its fields exactly as its last step does,
                    // so the next run starts from step 0.
                    case 11: {
                        this.cutsceneTimer = 180;
                        this.cutscenePhase = 0;
                        this.sceneReady = false;
                        GameScreen.phase = 16;
                        return;
                    }
                    // Leaving options selects row 3, the row that opened them, and clears
                    // inTransition so up and down wrap over the five rows again.
                    case 6: {
                        GameScreen.phase = 0;
                        GameScreen.menuState = 3;
                        Scene.leftSoftKey = 69;
                        Scene.rightSoftKey = 33;
                        this.inTransition = false;
                        return;
                    }
                    case 5: {
                        GameScreen.phase = 0;
                        GameScreen.menuState = 3;
                        Scene.leftSoftKey = 69;
                        Scene.rightSoftKey = 33;
                        this.inTransition = false;
                    }
                }
                break;
            }
            
            // Right soft key or fire: confirms the selected row or the open prompt.
            case -22:
            case -7: //right
            case Canvas.KEY_NUM5: //fire
            case -5:
            {
                switch (GameScreen.menuState) {
                    // Row 4 opens the exit question (phase 8, menuState 7).
                    case 4: {
                        GameScreen.menuState = 7;
                        GameScreen.phase = 8;
                        Scene.rightSoftKey = 36;
                        Scene.leftSoftKey = 37;
                        return;
                    }
                    // Rows 0 to 3 lead to phases 3 (straight into scene 2), 4 (new game), 5
                    // (prompt) and 7 (options).
                    case 0: {
                        GameScreen.phase = 3;
                        return;
                    }
                    case 3: {
                        GameScreen.phase = 7;
                        GameScreen.menuState = 5;
                        this.inTransition = true;
                        Scene.rightSoftKey = 69;
                        Scene.leftSoftKey = 35;
                        return;
                    }
                    case 2: {
                        GameScreen.phase = 5;
                        return;
                    }
                    case 1: {
                        GameScreen.phase = 4;
                        return;
                    }
                    // Confirming the phase 5 prompt goes to phase 16, back to scene 0.
                    case 13: {
                        GameScreen.phase = 16;
                        return;
                    }
                    case 9: {
                        // After the final status panel, a score above high score entry 3 leads to
                        // scene 4; otherwise phase 6 loads the cutscene.
                        if (GameScreen.score > HighScoreStore.highScores[3]) {
                            this.prepare();
                            Scene.rightSoftKey = 32;
                            Scene.leftSoftKey = 22;
                            GameView.currentScene = 4;
                            return;
                        }
                        GameScreen.phase = 6;
                        return;
                    }
                    // Starts the results slide-out: menuState 15 stops drawResults moving the
                    // boxes left, and phase 13 moves everything right until slideX passes
                    // screenWidth.
                    case 8: {
                        GameScreen.phase = 13;
                        this.slideX = Scene.screenWidth;
                        GameScreen.menuState = 15;
                        return;
                    }
                    // Starts again through phase 4 after a full prepare, with weaponResetLevel set
                    // to 0.
                    case 10: {
                        this.prepare();
                        Flags.weaponResetLevel = 0;
                        GameScreen.phase = 4;
                        return;
                    }
                    // Confirming the exit question stores the chosen language, reloads the text
                    // for it and calls showEndAd.
                    case 7: {
                        HighScoreStore.savedLanguage = MenuScreen.languageIndex;
                        Scene.textRenderer.loadLanguage(HighScoreStore.savedLanguage);                        
                        GameView.app.showEndAd();
                    }
                }
                break;
            }
            case Canvas.KEY_NUM2: 		// up
            // Up: on the main menu steps to the previous row and wraps, so row 0 goes to 4; on the
            // options page it toggles between 5 and 6.
            case -1:{     	// up
                if (!this.inTransition && GameScreen.menuState < 5) {
                    GameScreen.menuState--;
                    if (GameScreen.menuState < 0) {
                        GameScreen.menuState = 4;
                    }
                }
                else if (GameScreen.menuState < 7) {
                	// With only two option rows, up just swaps 5 and 6.
                	GameScreen.menuState = GameScreen.menuState == 5 ? 6 : --GameScreen.menuState;
                }
                break;
            }
            // Left lowers the focused option by 25; volume reaching 0 also turns music off and
            // stops it.
            case Canvas.KEY_NUM4: case -3: {
                if (GameScreen.menuState == 5) {
                    if (BackgroundMusic.volume > 0) {
                        BackgroundMusic.volume -= 25;
                    }
                    if (BackgroundMusic.volume == 0) {
                    	BackgroundMusic.musicEnabled = false;
                    	BackgroundMusic.stopMusic();
                    }
                }
                if (GameScreen.menuState == 6 && Scene.vibration > 0) {
                    Scene.vibration -= 25;
                    GreatElude.vibrate();
                    return;
                }
                break;
            }
            // Right raises the focused option by 25, up to 100; raising volume sets musicEnabled
            // again but does not start playback here.
            case Canvas.KEY_NUM6: case -4: {
                if (GameScreen.menuState == 5) {
                    if (BackgroundMusic.volume < 100) {
                    	BackgroundMusic.volume += 25;
                    }
                    if (!BackgroundMusic.musicEnabled) {
                        BackgroundMusic.musicEnabled = true;
                    }
                }
                if (GameScreen.menuState == 6 && Scene.vibration < 100) {
                    Scene.vibration += 25;
                    GreatElude.vibrate();
                    return;
                }
                break;
            }
            // Down mirrors up: row 4 wraps to 0, and the options rows swap 6 and 5.
            case Canvas.KEY_NUM8: case -2: {
                if (!this.inTransition && GameScreen.menuState < 5) {
                    GameScreen.menuState++;
                    if (GameScreen.menuState > 4) {
                    	GameScreen.menuState = 0;
                    }
                }
                else if (GameScreen.menuState < 7) {
                	GameScreen.menuState = GameScreen.menuState == 6 ? 5 : ++GameScreen.menuState;
                }
                break;
            }
        }
    }

    public final void onKeyReleased(final int n) {
    }

    /**
     * While the cutscene is loaded, sets the clear colour that render3D uses and advances the
     * cutscene by one step per call.
     */
    public final void update() {
        if (this.sceneReady) {
            Scene.background.setColor(1595544);
            this.updateCutscene();
        }
    }

    /**
     * Draws the 2D layer for the current phase and carries out the actions queued by key presses;
     * several phases change phase or scene themselves, so the next frame shows something else.
     * Soft key icons are drawn last.
     */
    public final void render() {
        if (!this.sceneReady && GameScreen.phase != 6) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so images are placed by their top-left
            // corner.
            Scene.graphics.drawImage(Resources.backgroundImage, 0, 0, 20);
        }
        switch (GameScreen.phase) {
            case 0: {
                drawMenu();
                break;
            }
            case 7: {
                drawOptions();
                break;
            }
            case 12: {
                // Phase 12, the last 125 frames of cutscene step 6: portrait with its bottom at
                // three quarters of the screen height, its name beside it and wrapped text below.
                Scene.graphics.drawImage(this.alexImage, 10, 3 * (Scene.screenHeight >> 2) - this.alexImage.getHeight(), 0);
                Scene.textRenderer.drawString(57, this.alexImage.getWidth() + 20, 3 * (Scene.screenHeight >> 2) - this.alexImage.getHeight() + 20);
                Scene.textRenderer.drawWrappedStringAlt(58, 24, 3 * (Scene.screenHeight >> 2) - this.alexImage.getHeight() + 50);
                break;
            }
            case 11: {
                // Phase 11, earlier in cutscene step 6: portrait at the top left with its text,
                // and the shield image chosen from the final score.
                Scene.graphics.drawImage(this.generalImage, 10, 10, 0);
                Scene.textRenderer.drawString(54, this.generalImage.getWidth() + 20, 30);
                Scene.textRenderer.drawWrappedStringAlt(55, 20, 53);
                Scene.graphics.drawImage(this.shieldImage, (Scene.screenWidth >> 1) - 12, (20 * Scene.screenHeight >> 5) + 6, 0);
                break;
            }
            case 5: {
                Scene.textRenderer.drawString(9, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(9) >> 1), (Scene.screenHeight >> 1) - 10);
                // Setting menuState 13 makes the next left soft key return to row 2 and the next
                // confirm go to phase 16.
                GameScreen.menuState = 13;
                Scene.leftSoftKey = 37;
                Scene.rightSoftKey = 36;
                break;
            }
            // Phase 10 blocks input while drawStatusPanel slides in; the panel unblocks it once it
            // has arrived.
            case 10: {
                this.activateInput();
                Scene.inputBlocked = true;
                this.drawStatusPanel();
                break;
            }
            case 9: {
                this.activateInput();
                // activateInput has just set boxVisible, so phase 9 always moves to phase 10 on
                // its first frame.
                if (Scene.boxVisible) {
                    GameScreen.phase = 10;
                    break;
                }
                break;
            }
            case 8: {
                drawExitQuestion();
                break;
            }
            case 2: {
                this.drawGameOver();
                break;
            }
            case 14: {
                Scene.textRenderer.drawWrappedStringAlt(8, 50, 10);
                break;
            }
            case 1: {
                this.activateInput();
                // In the same way, phase 1 always moves straight to phase 15, with input blocked
                // and every slide offset back at screenWidth.
                if (Scene.boxVisible) {
                    Scene.inputBlocked = true;
                    GameScreen.phase = 15;
                    this.slideX = Scene.screenWidth;
                    this.cursorX = (this.cursorY = Scene.screenWidth);
                    break;
                }
                break;
            }
            case 13: {
                this.activateInput();
                if (Scene.boxVisible) {
                    this.drawResults();
                }
                // Phase 13 moves the results right by 20 a frame; drawResults runs before the
                // move, so with slideX starting at screenWidth the second frame finds it past
                // screenWidth and finishes the level.
                this.cursorX += 20;
                this.cursorY += 20;
                this.slideX += 20;
                break;
            }
            case 15: {
                this.drawResults();
                // Phase 15 slides in: slideX falls by 10 a frame while it is at least screenWidth
                // / 8, and drawResults moves cursorX in step; on a 240-pixel screen slideX stops
                // at 20.
                if (this.slideX >= Scene.screenWidth >> 3) {
                    this.slideX -= 10;
                    break;
                }
                break;
            }
            // Phase 6 loads the cutscene models; a texture load failure is printed and the hero
            // and island models are left without this texture.
            case 6: {
                this.heroModel = new Model3D("/Terrestrial/7s_HeroShip.m3g", 1);
                this.islandModel = new Model3D("/Land/7s_Island3.m3g", 1);
                try {
                    final Image2D image2D = new Image2D(Image2D.RGBA, Image.createImage("/Images/7s_LevelTexture.png"));
                    this.heroModel.setTexture(image2D);
                    this.islandModel.setTexture(image2D);
                }
                catch (Exception ex) {
                    System.out.println(new StringBuffer("Texture exception ").append(ex).toString());
                }
                (this.cloudModel1 = new Model3D("/Land/7s_Cloud1.m3g", 2)).resetTexture();
                (this.cloudModel2 = new Model3D("/Land/7s_Cloud2.m3g", 2)).resetTexture();
                // Places camera, ship, hero, island and clouds for cutscene step 0, which then
                // moves the camera's z translation on from here.
                CameraController.setTranslation(0.0f, 7.0f, 0.55f);
                Flags.shipModel.resetTransform();
                Flags.shipModel.setScale(0.052f, 0.052f, 0.052f);
                Flags.shipModel.setTranslation(0.0f, 6.0f, 0.0f);
                this.heroModel.setTranslation(0.0f, 0.0f, -20.0f);
                this.heroModel.setScale(1.0f, 0.5f, 1.0f);
                this.heroModel.resetAnimation();
                this.islandModel.setTranslation(1.0f, 0.0f, -10.0f);
                this.islandModel.resetAnimation();
                this.cloudModel1.setTranslation(-0.5f, 5.0f, -7.0f);
                this.cloudModel2.setTranslation(0.5f, 5.0f, -5.0f);
                // sceneReady starts update and render3D on the cutscene; phase 14 draws text 8
                // over it, and menuState 11 lets the left soft key abort it.
                this.sceneReady = true;
                GameScreen.menuState = 11;
                GameScreen.phase = 14;
                Scene.rightSoftKey = 69;
                Scene.leftSoftKey = 22;
                break;
            }
            // Phase 16 tears down: it releases scene 2 and this screen's models and images,
            // rebuilds the scenes, prepares scene 0 and resets the saved per-level status.
            case 16: {
                GameScreen.score = 0;
                this.prepare();
                if (GameView.scenes[2] != null) {
                    GameView.scenes[2].release();
                }
                this.release();
                GameView.reloadScenes();
                GameView.currentScene = 0;
                LevelSelectScreen.loadingStep = 5;
                GameView.scenes[0].prepare();
                Flags.resetPending = false;
                Flags.weaponResetLevel = 0;
                Resources.saveData.resetLevelStatus();
                break;
            }
            // Phase 4 restarts the music, clears the flight flags and switches to scene 2, then
            // calls setupLevel three times with loadingStep at 95, 125 and screenWidth + 10 before
            // leaving it at 5.
            case 4: {
                BackgroundMusic.stopMusic();
                Resources.music.playMusic();
                this.prepare();
                Flags.weaponResetLevel = 0;
                Flags.resetPending = true;
                Flags.ascending = false;
                Flags.panLeft = false;
                Flags.panRight = false;
                GameView.currentScene = 2;
                // Both timestamps get the same instant, so no time has passed between them when
                // scene 2 takes over.
                Scene.lastTime = (Scene.nowTime = System.currentTimeMillis());
                for (int i = 95; i < 160; i += 30) {
                    LevelSelectScreen.loadingStep = i;
                    if (i == 155) {
                        LevelSelectScreen.loadingStep = Scene.screenWidth + 10;
                    }
                    ((Flags)GameView.scenes[2]).setupLevel();
                }
                LevelSelectScreen.loadingStep = 5;
                break;
            }
            // Phase 3 switches to scene 2 without calling setupLevel, only restarting the music
            // and the clock.
            case 3: {
                BackgroundMusic.stopMusic();
                Resources.music.playMusic();
                Scene.lastTime = (Scene.nowTime = System.currentTimeMillis());
                this.cursorX = (this.cursorY = Scene.screenWidth);
                Scene.boxVisible = false;
                GameView.currentScene = 2;
                break;
            }
        }
        // Value 69 hides a soft key icon; the left key shows noImage for 37, menuImage for 22 and
        // wrongMarkImage for any other value, and the right key shows correctMarkImage for
        // anything but 69.
        if (Scene.leftSoftKey != 69 && Scene.leftSoftKey != 37 && Scene.leftSoftKey != 22) {
            Scene.graphics.drawImage(Resources.wrongMarkImage, 0, Scene.screenHeight - 23, 20);
        }
        else if (Scene.leftSoftKey == 37) {
            Scene.graphics.drawImage(Resources.noImage, 0, Scene.screenHeight - 23, 20);
        }
        else {
            if (Scene.leftSoftKey == 22) {
                Scene.graphics.drawImage(Resources.menuImage, 0, Scene.screenHeight - 23, 20);
            }
        }
        if (Scene.rightSoftKey != 69) {
            Scene.graphics.drawImage(Resources.correctMarkImage, Scene.screenWidth - 44, Scene.screenHeight - 23, 20);
        }
    }

    /**
     * Drops this screen's model and image references; phase 6 and the final-level path load them
     * again.
     */
    public final void release() {
        this.heroModel = null;
        this.cloudModel1 = null;
        this.cloudModel2 = null;
        this.islandModel = null;
        this.shieldImage = null;
        this.alexImage = null;
        this.generalImage = null;
    }
    
    /**
     * Draws the five rows 30 pixels apart from screenHeight / 2 - 75, with a button strip sized to
     * the label behind the selected row; on a 320-pixel screen row 2 sits at y 145. A failure
     * drawing the strip is ignored, so the labels still appear.
     */
    private static void drawMenu() {
        Scene.leftSoftKey = 69;
        Scene.rightSoftKey = 33;
        try {
            Scene.drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, GameScreen.menuState * 30 + (Scene.screenHeight >> 1) - 75, 1, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(GameScreen.menuLabelIds[GameScreen.menuState]) >> 1), Scene.textRenderer.stringWidth(GameScreen.menuLabelIds[GameScreen.menuState]));
        }
        catch (Exception ex) {}
        for (int i = 0; i < 5; ++i) {
            if (i == GameScreen.menuState) {
                Scene.textRenderer.drawStringAlt(GameScreen.menuLabelIds[GameScreen.menuState], (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(GameScreen.menuLabelIds[GameScreen.menuState]) >> 1), (Scene.screenHeight >> 1) - 75 + i * 30);
            }
            else {
                Scene.textRenderer.drawString(GameScreen.menuLabelIds[i], (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(GameScreen.menuLabelIds[i]) >> 1), (Scene.screenHeight >> 1) - 75 + i * 30);
            }
        }
    }

    /**
     * Phase 2: two centred lines, with activateInput re-enabling input each frame.
     */
    private final void drawGameOver() {
        Scene.graphics.setColor(5131854);
        this.activateInput();
        Scene.textRenderer.drawString(5, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(5) >> 1), (Scene.screenHeight >> 1) - 25);
        Scene.textRenderer.drawString(41, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(41) >> 1), Scene.screenHeight >> 1);
    }

    /**
     * Text 65 is wrapped from x 20 when it is wider than the screen and centred otherwise; the
     * second line uses text id 15 + Flags.level, so level 2 shows text 17.
     */
    private static void drawExitQuestion() {
        if (Scene.textRenderer.stringWidth(65) > Scene.screenWidth) {
            Scene.textRenderer.drawWrappedString(65, 20, Scene.screenHeight >> 1);
        }
        else {
            Scene.textRenderer.drawString(65, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(65) >> 1), Scene.screenHeight >> 1);
        }
        Scene.textRenderer.drawString(15 + Flags.level, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(15 + Flags.level) >> 1), 3 * Scene.screenHeight >> 5);
    }

    /**
     * The filled width of each bar in pixels equals its value inside a 100-pixel frame, so volume
     * 75 fills three quarters; the focused row label is drawn in the alternate style and the right
     * soft key icon is hidden.
     */
    private static void drawOptions() {
        Scene.rightSoftKey = 69;
        try {
            Scene.drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, (Scene.screenHeight >> 2) - 10, 1, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(86) >> 1), Scene.textRenderer.stringWidth(86));
        }
        catch (Exception ex) {}
        Scene.textRenderer.drawStringAlt(86, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(86) >> 1), (Scene.screenHeight >> 2) - 10);
        Scene.graphics.setColor(24, 116, 205);
        Scene.graphics.fillRect(3 * (Scene.screenWidth >> 2) - 55, (Scene.screenHeight >> 1) - 25, BackgroundMusic.volume, 15);
        Scene.graphics.fillRect(3 * (Scene.screenWidth >> 2) - 55, (Scene.screenHeight >> 1) + 5, Scene.vibration, 15);
        Scene.graphics.setColor(250, 250, 210);
        Scene.graphics.drawRect(3 * (Scene.screenWidth >> 2) - 55, (Scene.screenHeight >> 1) - 25, 100, 15);
        Scene.graphics.drawRect(3 * (Scene.screenWidth >> 2) - 55, (Scene.screenHeight >> 1) + 5, 100, 15);
        Scene.graphics.fillTriangle((Scene.screenWidth >> 1) - 25, Scene.screenHeight - 10, (Scene.screenWidth >> 1) - 25 + 10, Scene.screenHeight - 20, (Scene.screenWidth >> 1) - 25 + 10, Scene.screenHeight);
        Scene.graphics.fillTriangle((Scene.screenWidth >> 1) + 25, Scene.screenHeight - 10, (Scene.screenWidth >> 1) + 25 - 10, Scene.screenHeight - 20, (Scene.screenWidth >> 1) + 25 - 10, Scene.screenHeight);
        if (GameScreen.menuState == 5) {
            Scene.textRenderer.drawStringAlt(23, (Scene.screenWidth >> 2) - (Scene.textRenderer.stringWidth(23) >> 1) + 10, (Scene.screenHeight >> 1) - 30);
        }
        else {
            Scene.textRenderer.drawString(23, (Scene.screenWidth >> 2) - (Scene.textRenderer.stringWidth(23) >> 1) + 10, (Scene.screenHeight >> 1) - 30);
        }
        if (GameScreen.menuState == 6) {
            Scene.textRenderer.drawStringAlt(24, (Scene.screenWidth >> 2) - (Scene.textRenderer.stringWidth(24) >> 1) + 10, Scene.screenHeight >> 1);
        }
        else {
            Scene.textRenderer.drawString(24, (Scene.screenWidth >> 2) - (Scene.textRenderer.stringWidth(24) >> 1) + 10, Scene.screenHeight >> 1);
        }
    }

    /**
     * Draws four rows: Flags.kills, multiplier, Enemy.totalScore and that score plus 100 per
     * multiplier unit. Boxes follow cursorX and labels follow cursorY, both sliding left from
     * screenWidth; on a 240-pixel screen both stop at 30, and input unblocks once cursorY is at
     * most 33. When slideX has passed screenWidth, it finishes the level.
     */
    private final void drawResults() {
        Scene.textRenderer.drawStringAlt(6, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(6) >> 1), 3 * Scene.screenHeight >> 5);
        Scene.graphics.setColor(6591981);
        Scene.graphics.drawRoundRect(this.cursorX - (Scene.screenWidth >> 5) - 10, (Scene.screenHeight >> 1) - 55, Scene.screenWidth - (Scene.screenWidth >> 2) + 30, 20, 20, 20);
        Scene.graphics.drawRoundRect(this.cursorX - (Scene.screenWidth >> 5) - 10, (Scene.screenHeight >> 1) - 25, Scene.screenWidth - (Scene.screenWidth >> 2) + 30, 20, 20, 20);
        Scene.graphics.drawRoundRect(this.cursorX - (Scene.screenWidth >> 5) - 10, (Scene.screenHeight >> 1) + 5, Scene.screenWidth - (Scene.screenWidth >> 2) + 30, 20, 20, 20);
        Scene.graphics.drawRoundRect(this.cursorX - (Scene.screenWidth >> 5) - 10, (Scene.screenHeight >> 1) + 35, Scene.screenWidth - (Scene.screenWidth >> 2) + 30, 20, 20, 20);
        // Until the boxes have arrived, only the boxes are drawn; menuState 15, set for the
        // slide-out, stops them moving left.
        if (this.slideX > Scene.screenWidth >> 3 && GameScreen.menuState != 15) {
            if (GameScreen.menuState != 15) {
                this.cursorX -= 10;
            }
        }
        else {
            Scene.textRenderer.drawString(45, this.cursorY, (Scene.screenHeight >> 1) - 57 + 1);
            Scene.textRenderer.drawNumber(Flags.kills, this.cursorY + (Scene.screenWidth >> 1) + (Scene.screenWidth >> 2) + 6, (Scene.screenHeight >> 1) - 57 + 1);
            Scene.textRenderer.drawString(46, this.cursorY, (Scene.screenHeight >> 1) - 27 + 1);
            Scene.textRenderer.drawNumber(GameScreen.multiplier, this.cursorY + (Scene.screenWidth >> 1) + (Scene.screenWidth >> 2) + 6, (Scene.screenHeight >> 1) - 27 + 1);
            Scene.textRenderer.drawString(47, this.cursorY, (Scene.screenHeight >> 1) + 2 + 1);
            Scene.textRenderer.drawNumber(Enemy.totalScore, this.cursorY + (Scene.screenWidth >> 1) + (Scene.screenWidth >> 2) + 6, (Scene.screenHeight >> 1) + 2 + 1);
            Scene.textRenderer.drawString(48, this.cursorY, (Scene.screenHeight >> 1) + 32 + 1);
            Scene.textRenderer.drawNumber(Enemy.totalScore + 100 * GameScreen.multiplier, this.cursorY + (Scene.screenWidth >> 1) + (Scene.screenWidth >> 2) + 6, (Scene.screenHeight >> 1) + 32 + 1);
            Scene.inputBlocked = true;
            if (this.cursorY > this.cursorX + 8 && GameScreen.menuState != 15) {
                this.cursorY -= 10;
                Scene.inputBlocked = true;
            }
        }
        if (this.cursorY <= (Scene.screenWidth >> 3) + 3) {
            Scene.inputBlocked = false;
        }
        // Level finished: below level 5 it returns to scene 1, otherwise it computes the final
        // score and shows the status panel.
        if (this.slideX > Scene.screenWidth) {
            if (Flags.level < 5) {
                GameScreen.phase = -1;
                GameScreen.totalBonus += GameScreen.multiplier;
                LevelSelectScreen.loading = false;
                // Finishing the newest unlocked level unlocks the next one; replaying an older
                // level moves levelNumber to the newest unlocked one.
                if (LevelSelectScreen.unlockedLevels - LevelSelectScreen.levelNumber == 0) {
                    LevelSelectScreen.levelNumber++;
                    Flags.weaponResetLevel = LevelSelectScreen.levelNumber;
                    LevelSelectScreen.unlockedLevels = LevelSelectScreen.levelNumber;
                }
                else {
                    Flags.weaponResetLevel = LevelSelectScreen.unlockedLevels;
                    LevelSelectScreen.levelNumber = LevelSelectScreen.unlockedLevels;
                }
                // The stored total equals the last results row.
                GameScreen.lastScore = Enemy.totalScore + 100 * GameScreen.multiplier;
                Resources.saveData.saveProgress();
                LevelSelectScreen.loadingStep = 5;
                this.prepare();
                // Rewinds the ship animation before scene 1 is prepared.
                Flags.shipModel.root.animate(0);
                Flags.shipModel.animationTime = 0;
                this.slideX = Scene.screenWidth;
                this.cursorX = (this.cursorY = Scene.screenWidth);
                Resources.music.playMusic();
                GameView.currentScene = 1;
                GameView.scenes[1].prepare();
                return;
            }
            this.baseScore = Enemy.totalScore;
            // The final score adds the four stored per-level values to this level's
            // Enemy.totalScore; the stored values are then zeroed and saved.
            GameScreen.score = Resources.saveData.levelStatus[0] + Resources.saveData.levelStatus[1] + Resources.saveData.levelStatus[2] + Resources.saveData.levelStatus[3] + this.baseScore;
            GameScreen.totalBonus += GameScreen.multiplier;
            Resources.saveData.levelStatus[0] = (Resources.saveData.levelStatus[1] = (Resources.saveData.levelStatus[2] = (Resources.saveData.levelStatus[3] = 0)));
            GameScreen.multiplier = 0;
            Resources.saveData.saveProgress();
            // The thresholds are exclusive: 42000 picks 60 and loads /Images/7s_Shield60.png, and
            // exactly 45000 also picks 60.
            if (GameScreen.score > 45000) {
                this.shieldTier = 59;
            }
            else if (GameScreen.score > 40000) {
                this.shieldTier = 60;
            }
            else if (GameScreen.score > 35000) {
                this.shieldTier = 61;
            }
            else if (GameScreen.score > 30000) {
                this.shieldTier = 62;
            }
            else {
                this.shieldTier = 63;
            }
            // Loading stops at the first failure, which is printed; the image fields after it keep
            // their previous values.
            try {
                this.shieldImage = Image.createImage(new StringBuffer("/Images/7s_Shield").append(this.shieldTier).append(".png").toString());
                this.alexImage = Image.createImage("/Images/Alex.png");
                this.generalImage = Image.createImage("/Images/GeneralImg.png");
            }
            catch (Exception ex) {
                System.out.println(new StringBuffer("error").append(ex).toString());
            }
            // Phase 9 and menuState 9 show the status panel with the score; the offsets go back to
            // screenWidth for its slide-in.
            GameScreen.phase = 9;
            GameScreen.menuState = 9;
            this.inTransition = false;
            Scene.frameReady = false;
            Scene.boxVisible = false;
            this.slideX = Scene.screenWidth;
            this.cursorX = (this.cursorY = Scene.screenWidth);
        }
    }

    /**
     * Slides the score box in: cursorX drops by 20 a frame until it is at most screenWidth / 8 +
     * screenWidth / 16, then the text and score appear and cursorY slides the same way. On a
     * 240-pixel screen the limit is 45, both stop at 40 after ten frames, and input unblocks once
     * cursorY is at most 50.
     */
    private final void drawStatusPanel() {
        Scene.graphics.setColor(6591981);
        Scene.textRenderer.drawString(77, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(77) >> 1), Scene.screenHeight >> 4);
        Scene.graphics.drawRoundRect(this.cursorX - (Scene.screenWidth >> 5) - 15, 11 * Scene.screenHeight >> 5, Scene.screenWidth - 30, (Scene.screenHeight >> 5) + 13, 20, 20);
        Scene.inputBlocked = true;
        if (this.cursorX <= (Scene.screenWidth >> 3) + (Scene.screenWidth >> 4)) {
            Scene.textRenderer.drawWrappedString(52, 10, (16 * Scene.screenHeight >> 5) + 6);
            Scene.textRenderer.drawNumber(GameScreen.score, this.cursorY + (Scene.screenWidth >> 1) + (Scene.screenWidth >> 2), (11 * Scene.screenHeight >> 5) + 1);
            Scene.textRenderer.drawString(48, this.cursorY - 10, (11 * Scene.screenHeight >> 5) + 1);
            if (this.cursorY > (Scene.screenWidth >> 3) + (Scene.screenWidth >> 4)) {
                this.cursorY -= 20;
            }
        }
        else {
            this.cursorX -= 20;
        }
        if (this.cursorY <= (Scene.screenWidth >> 3) + (Scene.screenWidth >> 4) + 5) {
            Scene.inputBlocked = false;
        }
    }

    /**
     * Marks the frame ready, unblocks input and sets boxVisible, which phases 1, 9 and 13 test
     * right after calling it.
     */
    private final void activateInput() {
        Scene.frameReady = true;
        Scene.inputBlocked = false;
        Scene.boxVisible = true;
    }

    /**
     * Runs one step per update call as a state machine on cutscenePhase, with cutsceneTimer
     * counting frames: 0 sways the ship forward while the camera creeps along z, 1 repositions
     * everything around the hero model in one frame, 2 moves the ship until its y translation is
     * 1.0 or less, 3 to 5 turn and move the camera, and 6 drifts it while render shows phases 11
     * then 12.
     */
    private final void updateCutscene() {
        switch (this.cutscenePhase) {
            case 0: {
                // Matrix element 11 is the camera's z translation; it is lowered by 0.02 a frame
                // and pushed with applyCamera.
                if (this.cutsceneTimer >= 140) {
                    --this.cutsceneTimer;
                    Flags.shipModel.translate(0.2f, 0.0f, -0.5f);
                    Flags.shipModel.rotate(1.0f, 0.0f, 0.0f, 1.0f);
                    CameraController.addToMatrixElement(11, -0.02f);
                    CameraController.applyCamera();
                    break;
                }
                // The second leg reverses the sideways move and the roll.
                if (this.cutsceneTimer >= 70) {
                    --this.cutsceneTimer;
                    Flags.shipModel.translate(-0.2f, 0.0f, -0.5f);
                    Flags.shipModel.rotate(-1.0f, 0.0f, 0.0f, 1.0f);
                    CameraController.addToMatrixElement(11, -0.02f);
                    CameraController.applyCamera();
                    break;
                }
                if (this.cutsceneTimer > 40) {
                    --this.cutsceneTimer;
                    Flags.shipModel.translate(0.2f, 0.0f, -0.5f);
                    Flags.shipModel.rotate(1.0f, 0.0f, 0.0f, 1.0f);
                    CameraController.addToMatrixElement(11, -0.02f);
                    CameraController.applyCamera();
                    break;
                }
                // At timer 40 the camera rotation goes back to identity while its position is
                // kept, and the timer is set to 20 for step 3.
                this.cutscenePhase = 1;
                CameraController.resetRotation();
                this.cutsceneTimer = 20;
                this.cloudModel2.resetTransform();
                this.cloudModel1.resetTransform();
                break;
            }
            case 1: {
                this.cloudModel1.setTranslation(-1.0f, this.heroModel.getTranslation(1) + 2.5f, this.heroModel.getTranslation(2) + 8.0f);
                this.cloudModel2.setTranslation(-1.5f, this.heroModel.getTranslation(1) + 3.5f, this.heroModel.getTranslation(2) + 4.0f);
                this.cloudModel1.setScale(1.5f, 1.5f, 1.5f);
                this.cloudModel2.setScale(1.5f, 1.5f, 1.5f);
                this.cloudModel1.rotate(-300.0f, 1.0f, 0.0f, 0.0f);
                this.cloudModel2.rotate(-300.0f, 1.0f, 0.0f, 0.0f);
                Flags.shipModel.setScale(0.07f, 0.07f, 0.07f);
                Flags.shipModel.setTranslation(0.0f, Flags.shipModel.getTranslation(1), Flags.shipModel.getTranslation(2));
                // Element 5 is still 1 and elements 1, 4, 6 and 9 still 0 from resetRotation, so
                // setting 0 and 10 to -1 and 2 and 8 to 0 makes the rotation a half turn about y;
                // the translation is then placed beside the hero model.
                CameraController.setMatrixElement(0, -1.0f);
                CameraController.setMatrixElement(2, 0.0f);
                CameraController.setMatrixElement(8, -0.0f);
                CameraController.setMatrixElement(10, -1.0f);
                CameraController.setMatrixElement(3, this.heroModel.getTranslation(0) + 2.5f);
                CameraController.setMatrixElement(7, this.heroModel.getTranslation(1) + 1.2f);
                CameraController.setMatrixElement(11, this.heroModel.getTranslation(2) - 0.5f);
                CameraController.applyCamera();
                CameraController.rotate(-15.0f, 0.0f, 1.0f, 0.0f);
                Flags.shipModel.rotate(-20.0f, 1.0f, 0.0f, 0.0f);
                this.cutscenePhase = 2;
                break;
            }
            case 2: {
                // Moves the ship by (0, 0, -1) each frame until its y translation is 1.0 or less;
                // from this step render3D also advances the ship animation.
                if (Flags.shipModel.getTranslation(1) > 1.0f) {
                    Flags.shipModel.translate(0.0f, 0.0f, -1.0f);
                    break;
                }
                this.cutscenePhase = 3;
                break;
            }
            case 3: {
                // Timer 20 from step 0 and the >= test give 21 frames; step 4 then runs for 60
                // frames.
                if (this.cutsceneTimer >= 0) {
                    Flags.shipModel.rotate(1.0f, 1.0f, 0.0f, 0.0f);
                    Flags.shipModel.translate(0.0f, -0.37f, -0.3f);
                    CameraController.rotate(0.5f, 0.0f, -1.0f, 0.0f);
                    --this.cutsceneTimer;
                    break;
                }
                this.cutscenePhase = 4;
                this.cutsceneTimer = 60;
                break;
            }
            case 4: {
                if (this.cutsceneTimer > 0) {
                    Flags.shipModel.translate(0.0f, 0.0f, -0.4f);
                    CameraController.rotate(0.7f, 0.0f, -1.0f, 0.0f);
                    --this.cutsceneTimer;
                    break;
                }
                // Step 5 runs 50 frames of camera turn and sideways move.
                this.cutsceneTimer = 50;
                this.cutscenePhase = 5;
                break;
            }
            case 5: {
                if (this.cutsceneTimer > 0) {
                    CameraController.rotate(1.0f, 0.0f, 1.0f, 0.0f);
                    CameraController.translate(0.05f, 0.0f, 0.0f);
                    --this.cutsceneTimer;
                    break;
                }
                this.cutscenePhase = 6;
                this.cutsceneTimer = 350;
                break;
            }
            // Step 6 lasts 350 frames: phase 11 while the timer runs from 350 down to 126, phase
            // 12 for the last 125.
            case 6: {
                if (this.cutsceneTimer > 0) {
                    GameScreen.phase = 11;
                    CameraController.translate(0.0f, 0.005f, 0.02f);
                    if (this.cutsceneTimer > 125) {
                        GameScreen.phase = 11;
                    }
                    else {
                        GameScreen.phase = 12;
                    }
                    --this.cutsceneTimer;
                    break;
                }
                // Phase 16 then returns to scene 0, and the fields are reset so a later cutscene
                // starts from step 0.
                GameScreen.phase = 16;
                this.cutsceneTimer = 180;
                this.cutscenePhase = 0;
                this.sceneReady = false;
                break;
            }
        }
    }
}
