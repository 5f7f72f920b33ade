/*
 * Runs the startup menu as a state machine on state, drawing through Scene's shared graphics and
 * text renderer. With no saved language it starts at 8, a six-row picker; choosing a row loads and
 * saves that language and moves to 0, a sound on/off prompt. Either answer sets
 * BackgroundMusic.musicEnabled and starts timed splash screens, 1 then 3 then 4, paced by
 * stateTimer, which update grows by each frame's time. In state 4 the centre-select keys free this
 * menu's images and hand over to GameView.reloadScenes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class MenuScene
extends Scene {
    private Image seasImage = null;
    private Image posterImage = null;
    private Image mobiImage = null;
    private Image soundImage = null;
    /**
     * Milliseconds spent in the current state; render compares it with each state's duration and
     * zeroes it on a change.
     */
    private long stateTimer = 0;
    private int state = 8;
    private int startX = 0;
    private int barY = 0;
    private int scrollStep = 0;
    private int barStartY = 0;
    private float slope;
    /**
     * Highlighted row of the language picker, kept in 0..5 by wraparound in onKeyPressed.
     */
    private int menuIndex = 0;

    public MenuScene() {
        Scene.textRenderer = new GlyphFont();
        // A value of -1 means no language is stored yet, so the picker (state 8) comes first;
        // otherwise the stored language is loaded and the sound prompt (state 0) appears directly.
        if (HighScoreStore.savedLanguage != -1) {
            this.state = 0;
            Scene.textRenderer.loadLanguage(HighScoreStore.savedLanguage);
        } else {
            this.state = 8;
        }
        // A failing load skips the remaining images and leaves them null; the error is only
        // printed.
        try {
            this.soundImage = Image.createImage("/Images/Sound.png");
            this.mobiImage = Image.createImage("/Images/7s_Mobi3D.png");
            this.seasImage = Image.createImage("/Images/7s_Seas.png");
            this.posterImage = Image.createImage("/Images/7s_Poster.png");
        }
        catch (Exception exception) {
            System.out.println(new StringBuffer("Error: ").append(exception).toString());
        }
        // Seeds the shared clock so the first updateFrameTime measures from construction rather
        // than from zero.
        Scene.nowTime = System.currentTimeMillis();
        this.startX = 0;
        this.barY = Scene.screenHeight - 105;
        this.scrollStep = -Scene.screenWidth;
        this.barStartY = Scene.screenHeight - 105;
        // Example with a 240x320 screen: barStartY is 215 and scrollStep is -240, so slope is
        // about -0.896, and scrollStep then becomes 1 because 240 > 0.
        if (this.scrollStep != 0) {
            this.slope = (float) this.barStartY / (float) this.scrollStep;
            this.scrollStep = Scene.screenWidth > this.startX ? 1 : -1;
        }
    }
    public final void prepare() {
    }
    public final void update() {
        this.updateFrameTime();
        // All of the state timing in render depends on this running total.
        this.stateTimer += Scene.frameTime;
    }
    public final void render3D() {
    }
    public final void render() {
        switch (this.state) {
            // Black screen with the first splash centred; once more than 900 ms have passed it
            // moves to state 3.
            case 1:{
                Scene.graphics.setColor(0);
                Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
                Scene.graphics.drawImage(this.mobiImage, (Scene.screenWidth >> 1) - (this.mobiImage.getWidth() >> 1), (Scene.screenHeight >> 1) - (this.mobiImage.getHeight() >> 1), 0);
                if (this.stateTimer <= 900L) break;
                this.state = 3;
                this.stateTimer = 0;
                break;
            }
            case 3:{
                // No colour is set here, so the fill uses the black left by state 1, the only
                // state that leads here.
                Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
                Scene.graphics.drawImage(this.seasImage, (Scene.screenWidth >> 1) - (this.seasImage.getWidth() >> 1), (Scene.screenHeight >> 1) - (this.seasImage.getHeight() >> 1), 0);
                if (this.stateTimer <= 1900L) break;
                this.state = 4;
                this.stateTimer = 0;
                break;
            }
            case 4:{
                Scene.graphics.drawImage(this.posterImage, 0, 0, 0);
                // The prompt box is drawn only during the first 500 ms of each 1000 ms cycle, so
                // it blinks; the state stays at 4 until a key moves on.
                if (this.stateTimer < 500L) {
                    Scene.graphics.setColor(0x3366);
                    // The box is the text width plus 40 wide and starts 25 pixels left of the
                    // centred text; with text 100 wide on a 240-wide screen, the box spans x 45 to
                    // 185 around text at 70 to 170.
                    Scene.graphics.fillRoundRect((Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(64) >> 1) - 25, Scene.screenHeight - 30, Scene.textRenderer.stringWidth(64) + 40, 22, 30, 30);
                    Scene.graphics.setColor(0xFFFFFF);
                    Scene.graphics.drawRoundRect((Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(64) >> 1) - 25, Scene.screenHeight - 30, Scene.textRenderer.stringWidth(64) + 40, 22, 30, 30);
                    Scene.textRenderer.drawString(64, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(64) >> 1), Scene.screenHeight - 31);
                }
                if (this.stateTimer <= 1000L) break;
                this.stateTimer = 0;
                break;
            }
            case 0:{
                // In the sound prompt, the tick image at bottom right and the no image at bottom
                // left match the right and left soft keys handled in onKeyPressed.
                Scene.graphics.drawImage(Resources.backgroundImage, 0, 0, 20);
                Scene.drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, (Scene.screenHeight >> 1) - 2, 1, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(82) >> 1), Scene.textRenderer.stringWidth(82));
                Scene.textRenderer.drawStringAlt(82, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(82) >> 1), (Scene.screenHeight >> 1) - 2);
                Scene.graphics.drawImage(Resources.correctMarkImage, Scene.screenWidth - 44, Scene.screenHeight - 23, 20);
                Scene.graphics.drawImage(Resources.noImage, 0, Scene.screenHeight - 23, 20);
                Scene.graphics.drawImage(this.soundImage, (Scene.screenWidth >> 1) - (this.soundImage.getWidth() >> 1), (Scene.screenHeight >> 1) - 80, 0);
                break;
            }
            case 8: {
                Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
                Scene.graphics.drawImage(Resources.backgroundImage, 0, 0, 20);
                final int centerX = Scene.screenWidth >> 1;
                // Each row holds the glyph codes of one selectable language; the row index is the
                // value given to loadLanguage and stored as the saved language.
                final short[][] sequence = {
                        {37, 77, 70, 75, 72, 82, 71},
                        {46, 68, 67, 68, 81, 75, 64, 77, 67, 82},
                        {38, 81, 64, 77, 124, 64, 72, 82},
                        {36, 68, 84, 83, 82, 66, 71},
                        {41, 83, 64, 75, 72, 64, 77, 78, 0},
                        {37, 82, 79, 64, 133, 78, 75}
                };
                Scene.graphics.drawImage(Resources.correctMarkImage, Scene.screenWidth - 44, Scene.screenHeight - 23, 20);
                // Rows are 35 pixels apart, starting 105 above the vertical centre; on a 320-high
                // screen that puts row 0 at y 55 and row 5 at y 230. The highlight strip sits at
                // the selected row's y and spans that row's width.
                Scene.drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, (Scene.screenHeight >> 1) - 105 + menuIndex * 35, 1, centerX - (Scene.textRenderer.shortsWidth(sequence[menuIndex], sequence[menuIndex].length) >> 1),
                        Scene.textRenderer.shortsWidth(sequence[menuIndex], sequence[menuIndex].length));
                for (int row = 0; row < 6; ++row) {
                    if (row == menuIndex) {
                        // The selected row is drawn with the alternate style over its strip.
                        Scene.textRenderer.drawShortsAlt(sequence[row], centerX - (Scene.textRenderer.shortsWidth(sequence[row], sequence[row].length) >> 1), (Scene.screenHeight >> 1) - 105 + row * 35, sequence[row].length);
                        continue;
                    }
                    Scene.textRenderer.drawShorts(sequence[row], centerX - (Scene.textRenderer.shortsWidth(sequence[row], sequence[row].length) >> 1), (Scene.screenHeight >> 1) - 105 + row * 35, sequence[row].length);
                }
                break;
            }
        }
    }

    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            // Left soft key codes: in the sound prompt they start the splashes with music off.
            case -6:
            case -21: {
                if (this.state != 0) break;
                this.state = 1;
                this.stateTimer = 0;
                BackgroundMusic.musicEnabled = false;
                break;
            }
            // Up moves the highlight, wrapping from row 0 to row 5.
            case Canvas.KEY_NUM2:
            case -1: {
                if (this.state != 8) break;
                --this.menuIndex;
                if (this.menuIndex >= 0) break;
                this.menuIndex = 5;
                break;
            }
            // Down moves the highlight, wrapping from row 5 to row 0.
            case Canvas.KEY_NUM8:
            case -2: {
                if (this.state != 8) break;
                ++this.menuIndex;
                if (this.menuIndex <= 5) break;
                this.menuIndex = 0;
                break;
            }
            // Confirm keys: the sound prompt accepts any of them to turn music on at volume 50,
            // the poster accepts only fire or 5, and the picker accepts any of them to commit the
            // highlighted language.
            case -7:
            case -22:
            case -5:
            case Canvas.KEY_NUM5: {
                if (this.state == 0) {
                    this.state = 1;
                    this.stateTimer = 0;
                    BackgroundMusic.musicEnabled = true;
                    BackgroundMusic.volume = 50;
                    break;
                }
                if ((keyCode == Canvas.KEY_NUM5 || keyCode == -5) && this.state == 4) {
                    this.stateTimer = 0;
                    // State 100 has no case in render, so this scene draws nothing more after the
                    // hand-over.
                    this.state = 100;
                    // Images are freed before reloadScenes replaces slot 0, so they are not kept
                    // alive during the reload.
                    this.release();
                    GameView.reloadScenes();
                    break;
                }
                if (this.state == 8) {
                    // The language is stored, applied to the text renderer, saved and copied to
                    // MenuScreen before the sound prompt appears.
                    HighScoreStore.savedLanguage = this.menuIndex;

                    Scene.textRenderer.loadLanguage(this.menuIndex);
                    this.state = 0;
                    Resources.saveData.saveLanguage();
                    MenuScreen.languageIndex = HighScoreStore.savedLanguage;
                }
                break;
            }
        }
    }

    public final void onKeyReleased(int keyCode) {
    }

    /**
     * Drops only the four images this menu loaded; the shared images in Resources stay.
     */
    public final void release() {
        this.seasImage = null;
        this.posterImage = null;
        this.mobiImage = null;
        this.soundImage = null;
        System.gc();
    }
}
