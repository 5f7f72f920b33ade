/*
 * Brings on game over twice in level 1, first through health and then through empty fuel. SELECT
 * restarts at full health, and the left soft key quits to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {
    @Test
    public void shipFallsThenSelectRestartsAndLeftSoftQuitsToTheMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Flags flight = Phone.playLevel(1);

        Flags.addHealth(-99);
        waitForGameOver();
        // The game-over text has one row 20 above and one 5 below the middle of the screen.
        assertTrue(Phone.textOnRow((Scene.screenHeight >> 1) - 20));
        assertTrue(Phone.textOnRow((Scene.screenHeight >> 1) + 5));
        Phone.press(Phone.SELECT);
        assertEquals(2, GameView.currentScene);
        assertEquals(100f, Flags.health, 0f);

        Phone.set(flight, "fuel", new Integer(0));
        waitForGameOver();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForMainMenu();
    }

    /**
     * Game over is shown as scene 3 with GameScreen in phase 2.
     */
    private static void waitForGameOver() throws Exception {
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 3 && GameScreen.phase == 2;
            }
        });
    }
}
