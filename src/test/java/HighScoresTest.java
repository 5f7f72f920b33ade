/*
 * Opens the fourth menu item and checks for a text row per saved score, then checks that the
 * in-memory table matches RMS record 1 and runs highest first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighScoresTest {
    @Test
    public void showsTheFourSavedNamesAndScoresHighestFirst() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.openMenuItem(3);
        for (int row = 0; row < 4; row++) {
            // Rows lie at screenHeight / 32 times 10, 14, 18 and 22, plus 5; on a 320-high screen
            // that is 105, 145, 185 and 225.
            assertTrue(Phone.textOnRow((Scene.screenHeight >> 5) * (10 + 4 * row) + 5));
        }
        int previous = Integer.MAX_VALUE;
        for (int row = 0; row < 4; row++) {
            assertEquals(HighScoreStore.highScores[row], Phone.savedIntAt(1, row));
            assertTrue(HighScoreStore.highScores[row] <= previous);
            previous = HighScoreStore.highScores[row];
        }
    }
}
