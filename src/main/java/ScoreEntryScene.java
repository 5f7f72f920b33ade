/*
 * Plays two roles, chosen by showingResult: a pause screen shown after the app is hidden, and
 * multi-tap name entry for a high score. On the pause screen, key 5 returns to the scene saved by
 * GameView.hideNotify and clears the movement flags. Otherwise digit keys cycle through glyph
 * codes, and the pending glyph is committed when a different key is pressed or after more than a
 * second without a press. Confirm stores the name and GameScreen.score in slot 3 of HighScoreStore
 * and switches to scene 3.
 */
import javax.microedition.lcdui.Canvas;

public final class ScoreEntryScene
extends Scene {
    // Glyph codes cycled through by repeated presses of each keypad key; 62 is the empty placeholder.
    private byte[][] keySequences = new byte[][]{{62}, {17}, {18, 33, 34, 35}, {19, 36, 37, 38}, {20, 39, 40, 41}, {21, 42, 43, 44}, {22, 45, 46, 47}, {23, 48, 49, 50, 51}, {24, 52, 53, 54}, {25, 55, 56, 57, 58}, {10, 14}, {16, 0}};
    /**
     * Row of keySequences for the key just pressed; any unmapped key gives 0.
     */
    private byte currentKey;
    private byte lastKey;
    private byte sequenceIndex;
    private byte enteredCount;
    /**
     * Glyph being cycled but not yet committed; 62 means none.
     */
    private byte pendingKey;
    /**
     * Milliseconds since the last key press; drives the auto-commit and the cursor blink.
     */
    private long holdTime;
    /**
     * Holds the committed glyphs; at most six are written, because a commit requires enteredCount
     * below 6.
     */
    private byte[] enteredKeys = new byte[7];
    public static byte savedScene = 0;
    public static boolean showingResult = false;
    public static boolean scoreSaved = false;


    public ScoreEntryScene() {
        this.holdTime = 0;
        this.currentKey = 0;
        this.lastKey = 0;
        this.sequenceIndex = 0;
        this.enteredCount = 0;
        this.pendingKey = 62;
        scoreSaved = false;
        Scene.nowTime = System.currentTimeMillis();
    }
    public final void update() {
        this.updateFrameTime();
        this.updateHold();
    }
    public final void render() {
        if (ScoreEntryScene.showingResult) {
            // Marks the pause screen as drawn so that a second hideNotify keeps the saved scene.
            scoreSaved = true;
            Scene.graphics.setColor(0x4E4E4E);
            Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
            Scene.textRenderer.drawString(14, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(14) >> 1), 3 * Scene.screenHeight >> 5);
            // Text wider than the screen is wrapped, starting 10 pixels from the left edge.
            if (Scene.textRenderer.stringWidth(64) > Scene.screenWidth) {
                Scene.textRenderer.drawWrappedString(64, 10, Scene.screenHeight >> 1);
            } else {
                Scene.textRenderer.drawString(64, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(64) >> 1), Scene.screenHeight >> 1);
            }
            return;
        }
        // The flag is set only at the end of render, so the entry box first appears on the second
        // frame.
        if (this.boxVisible) {
            Scene.graphics.setColor(0x3366);
            Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
            Scene.graphics.setColor(3355443);
            Scene.graphics.fillRect((Scene.screenWidth >> 1) - 40, (Scene.screenHeight >> 1) - 10, 80, 26);
            Scene.graphics.setColor(0x6495ED);
            Scene.graphics.drawRect((Scene.screenWidth >> 1) - 40, (Scene.screenHeight >> 1) - 10, 80, 26);
            Scene.textRenderer.drawBytes(this.enteredKeys, (Scene.screenWidth >> 1) - 38, (Scene.screenHeight >> 1) - 10 + 3, this.enteredCount);
            // The pending glyph is hidden from 400 to 700 ms after the last press, giving one
            // blink before the auto-commit at 1000 ms.
            if (this.holdTime < 400L || this.holdTime > 700L) {
                Scene.textRenderer.drawGlyph(this.pendingKey, (Scene.screenWidth >> 1) - 38 + Scene.textRenderer.bytesWidth(this.enteredKeys, this.enteredCount), (Scene.screenHeight >> 1) - 10 + 3);
            }
        }
        Scene.graphics.setColor(0x4E4E4E);
        // Each render marks the frame ready and unblocks input, so GameView stops dropping key
        // presses once this scene has drawn.
        Scene.frameReady = true;
        Scene.inputBlocked = false;
        this.boxVisible = true;
        Scene.graphics.drawImage(Resources.correctMarkImage, Scene.screenWidth - 44, Scene.screenHeight - 23, 20);
        Scene.graphics.drawImage(Resources.noImage, 0, Scene.screenHeight - 23, 20);
        Scene.textRenderer.drawString(67, (Scene.screenWidth >> 1) - (Scene.textRenderer.stringWidth(67) >> 1), 3 * Scene.screenHeight >> 5);
    }
    public final void onKeyPressed(int keyCode) {
        if (ScoreEntryScene.showingResult) {
            if (keyCode == Canvas.KEY_NUM5) {
                // Music restarts only if it is enabled, nothing is loading and the saved scene is
                // not 3.
                if (!LevelSelectScreen.loading && ScoreEntryScene.savedScene != 3 && BackgroundMusic.musicEnabled) {
                    Resources.music.playMusic();
                }
                Flags.ascending = false;
                Flags.panLeft = false;
                Flags.panRight = false;
                GameView.currentScene = ScoreEntryScene.savedScene;
                ScoreEntryScene.showingResult = false;
                ScoreEntryScene.scoreSaved = false;
                // Both clocks are reset so the first frame after resuming does not count the
                // paused time.
                Scene.lastTime = Scene.nowTime = System.currentTimeMillis();
            }
            return;
        }
        // Needs at least one committed glyph. A copy sized to the name overwrites entry 3 and is
        // saved; any glyph still pending is left out of it.
        if ((keyCode == -7 || keyCode == -22 || keyCode == -5) && this.enteredCount > 0) {
            byte[] enteredCopy = new byte[this.enteredCount];
            System.arraycopy(this.enteredKeys, 0, enteredCopy, 0, this.enteredCount);
            System.out.println(GameScreen.score + "before scores" + HighScoreStore.highScores[3]);
            HighScoreStore.highScores[3] = GameScreen.score;
            System.out.println(GameScreen.score + "after scores" + HighScoreStore.highScores[3]);
            HighScoreStore.highScoreNames[3] = enteredCopy;
            Resources.saveData.saveHighScores();
            GameScreen.phase = 6;
            GameView.currentScene = 3;
            enteredCount = 0;
            this.sequenceIndex = 0;
            this.pendingKey = 62;
        }
        // The left soft key deletes the last committed glyph and drops any pending one.
        if ((keyCode == -6 || keyCode == -21) && this.enteredCount > 0) {
            this.sequenceIndex = 0;
            this.pendingKey = 62;
            --this.enteredCount;
        }
        // Runs for every key, including the command keys above; those map to row 0, whose only
        // entry is 62, so afterwards nothing is pending.
        this.recordKey(keyCode);
    }
    private final void recordKey(int keyCode) {
        this.holdTime = 0;
        if (this.enteredCount > 6) {
            return;
        }
        this.mapKeyToSlot(keyCode);
        // Pressing a different key first commits the pending glyph; pressing the same key only
        // advances its cycle.
        if (this.lastKey != this.currentKey && this.pendingKey != 62 && this.enteredCount < 6) {
            // A code 0 is discarded rather than committed as the first glyph.
            if ((this.enteredCount < 1) && this.pendingKey == 0) {
                this.pendingKey = 62;
                this.sequenceIndex = 0;
                return;
            }
            if (this.enteredCount <= 6) {
                this.enteredKeys[this.enteredCount] = this.pendingKey;
                ++this.enteredCount;
            }
            this.sequenceIndex = 0;
            this.pendingKey = 62;
        }
        // The index grows before the lookup, so repeated presses of '2' give 33, 34, 35, then 18
        // and round again; a one-entry row such as '1' always gives 17.
        ++this.sequenceIndex;
        if (this.sequenceIndex > this.keySequences[this.currentKey].length - 1) {
            this.sequenceIndex = 0;
        }
        this.pendingKey = this.keySequences[this.currentKey][this.sequenceIndex];
        this.lastKey = this.currentKey;
    }
    private void updateHold() {
        this.holdTime += Scene.frameTime;
        // After more than 1000 ms without a press, the pending glyph is committed just as a
        // different key would commit it.
        if (this.holdTime > 1000L && this.pendingKey != 62 && this.enteredCount < 6) {
            if ((this.enteredCount < 1) && this.pendingKey == 0) {
                this.sequenceIndex = 0;
                this.pendingKey = 62;
                return;
            }
            if (this.enteredCount <= 6) {
                this.enteredKeys[this.enteredCount] = this.pendingKey;
                ++this.enteredCount;
            }
            this.sequenceIndex = 0;
            this.pendingKey = 62;
        }
        // holdTime restarts after 1200 ms, so the blink window repeats while idle.
        if (this.holdTime > 1200L) {
            this.holdTime = 0;
        }
    }
    /**
     * Maps keypad characters to rows of keySequences: '1' to '9' to rows 1 to 9, '*' to 10 and '0'
     * to 11; '#' and every other code go to 0.
     */
    private void mapKeyToSlot(int keyCode) {
        switch (keyCode) {
            case '1':{
                this.currentKey = 1;
                break;
            }
            case '2':{
                this.currentKey = 2;
                break;
            }
            case '3':{
                this.currentKey = 3;
                break;
            }
            case '4':{
                this.currentKey = 4;
                break;
            }
            case '5':{
                this.currentKey = 5;
                break;
            }
            case '6':{
                this.currentKey = 6;
                break;
            }
            case '7':{
                this.currentKey = 7;
                break;
            }
            case '8':{
                this.currentKey = 8;
                break;
            }
            case '9':{
                this.currentKey = 9;
                break;
            }
            case '*':{
                this.currentKey = 10;
                break;
            }
            case '0':{
                this.currentKey = 11;
                break;
            }
            default:{
                this.currentKey = 0;
            }
        }
    }
    public final void onKeyReleased(int keyCode) {
    }
    public final void render3D() {
    }
    public final void prepare() {
    }
    public final void release() {
    }
}
