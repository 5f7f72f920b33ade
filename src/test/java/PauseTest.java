/*
 * Works through the pause menu, opened by the right soft key during level 1: resume, restart,
 * options, the main menu and exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {
    @Test
    public void resumeRestartOptionsMainMenuAndExit() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.playLevel(1);

        // The pause menu is scene 3, and SELECT on its first item returns to the flight in scene
        // 2.
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, GameView.currentScene);
        Phone.press(Phone.SELECT);
        assertEquals(2, GameView.currentScene);

        // Restart, the second item, puts score, health and enemy count back to the level-1 start:
        // 0, 100 and 25.
        Enemy.totalScore = 500;
        Flags.health = 40;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(2, GameView.currentScene);
        assertEquals(0, Enemy.totalScore);
        assertEquals(100f, Flags.health, 0f);
        assertEquals(25, Flags.enemiesLeft);

        // The fourth item opens options with volume on the first line and vibration on the second;
        // LEFT_SOFT returns to the pause menu in phase 0.
        Phone.press(Phone.RIGHT_SOFT);
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.SELECT);
        Phone.press(Phone.RIGHT);
        assertEquals(25, BackgroundMusic.volume);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        assertEquals(25, Scene.vibration);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, GameScreen.phase);

        // UP reaches the third item, whose SELECT shows a prompt 5 above the middle; after
        // LEFT_SOFT and two SELECT presses the game is back on the main menu.
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.textOnRow((Scene.screenHeight >> 1) - 5));
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SELECT);
        Phone.waitForMainMenu();

        Phone.playLevel(1);
        Phone.press(Phone.RIGHT_SOFT);
        // UP from the first item wraps to exit, and the confirming SELECT goes straight to
        // keyPressed, after which the assets are released.
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        Phone.view().keyPressed(Phone.SELECT);
        assertNull(GreatElude.assets);
    }
}
