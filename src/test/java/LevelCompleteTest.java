/*
 * Finishes level 1 by shooting the boss in slot 5, then checks the results screen, the unlock of
 * level 2, and that progress and the level score are read back from RMS.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelCompleteTest {
    @Test
    public void resultsSlideInAndTheNextLevelIsUnlockedAndSaved() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Flags flight = Phone.playLevel(1);
        Phone.shootTheBoss(flight, 5);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 3 && GameScreen.phase == 15;
            }
        });
        // Four result rows, 30 pixels apart, starting 50 above the middle.
        for (int row = 0; row < 4; row++) {
            assertTrue(Phone.textOnRow((Scene.screenHeight >> 1) - 50 + 30 * row));
        }
        // The saved level score is the points plus 100 per multiplier step; for example, 3000
        // points at multiplier 2 gives 3200.
        int total = Enemy.totalScore + 100 * GameScreen.multiplier;
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                Phone.press(Phone.SELECT);
                return GameView.currentScene == 1;
            }
        });
        assertEquals(2, LevelSelectScreen.unlockedLevels);
        assertEquals(2, LevelSelectScreen.levelNumber);

        // a restart reads the unlocked level and the level's score back from RMS
        HighScoreStore restarted = new HighScoreStore();
        assertEquals(2, restarted.currentLevel);
        assertEquals(total, restarted.levelStatus[0]);
    }
}
