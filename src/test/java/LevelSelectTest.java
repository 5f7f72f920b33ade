/*
 * With progress at level 2, level select opens on level 2. Key 6 moves to locked level 3, where
 * SELECT starts nothing. Key 4 twice reaches level 1, where SELECT starts loading, shows the
 * loading text and opens the flight.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelSelectTest {
    @Test
    public void lockedLevelDoesNotStartAndAnUnlockedOneLoadsAndStarts() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Resources.saveData.currentLevel = 2;
        Phone.press(Phone.SELECT);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 1;
            }
        });
        assertEquals(2, LevelSelectScreen.unlockedLevels);
        assertEquals(2, LevelSelectScreen.levelNumber);
        Phone.press(54);
        assertEquals(3, LevelSelectScreen.levelNumber);
        Phone.press(Phone.SELECT);
        assertFalse(LevelSelectScreen.loading);
        Phone.press(52);
        Phone.press(52);
        assertEquals(1, LevelSelectScreen.levelNumber);
        Phone.press(Phone.SELECT);
        assertTrue(LevelSelectScreen.loading);
        // The loading line sits 73 below the middle: 40 + 8 + 20 + 5.
        assertTrue(Phone.textOnRow(Scene.screenHeight / 2 + 40 + 8 + 20 + 5));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 2;
            }
        });
        // Level 1 starts with 25 enemies.
        assertEquals(1, Flags.level);
        assertEquals(25, Flags.enemiesLeft);
    }
}
