/*
 * Plays level 5 with four earlier levels each scored 10000, shoots the boss, and follows the final
 * score through name entry and the ending back to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FinalLevelTest {
    @Test
    public void finalScoreBeatsTheTableThenNameEntryThenEndingThenMainMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Flags flight = Phone.playLevel(5);
        for (int level = 0; level < 4; level++) {
            // levelStatus holds each level's score, so the final total is 4 × 10000 plus this
            // level's score.
            Resources.saveData.levelStatus[level] = 10000;
        }
        Phone.shootTheBoss(flight, 6);
        final int levelScore = Enemy.totalScore;
        // SELECT is pressed on every poll to step through the results until GameScreen reaches
        // phase 10.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                Phone.press(Phone.SELECT);
                return GameScreen.phase == 10;
            }
        });
        assertEquals(40000 + levelScore, GameScreen.score);
        assertTrue(Phone.textOnRow(Scene.screenHeight >> 4));

        Phone.waitFor(new Phone.Condition() {
            public boolean holds() throws Exception {
                Phone.press(Phone.SELECT);
                return GameView.currentScene == 4;
            }
        });
        // Keys '2', '2' and '3' enter a name and the right soft key stores it: the score takes row
        // 1 of the table, and the same value is saved in RMS.
        Phone.press('2');
        Phone.press('2');
        Phone.press('3');
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(3, GameView.currentScene);
        assertEquals(40000 + levelScore, HighScoreStore.highScores[1]);
        assertEquals(34, HighScoreStore.highScoreNames[1][0]);
        assertEquals(HighScoreStore.highScores[1], Phone.savedIntAt(1, 1));

        // The ending reaches phase 12 without input, so this wait allows 60 seconds instead of the
        // default 15.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameScreen.phase == 12;
            }
        }, 60000);
        Phone.waitForMainMenu();
    }
}
