import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreStoreTest {
    @Test
    public void firstRunRecordsSortingOnSaveAndReload() throws Exception {
        Phone.start();
        // the first run writes the default table, level 1 with no scores, and no language yet
        int[] defaults = {45000, 40000, 35000, 30000};
        for (int row = 0; row < 4; row++) {
            assertEquals(defaults[row], Phone.savedIntAt(1, row));
        }
        // Record 6 holds the unlocked level, then one score per level. Record 7 holds the
        // language, -1 until one is chosen.
        assertEquals(1, Phone.savedIntAt(6, 0));
        assertEquals(0, Phone.savedIntAt(6, 1));
        assertEquals(-1, Phone.savedInt(7));

        // a new score in the last row is sorted to its place, its name with it
        HighScoreStore.highScores[3] = 42000;
        HighScoreStore.highScoreNames[3] = new byte[] {33, 34};
        Resources.saveData.saveHighScores();
        assertEquals(42000, HighScoreStore.highScores[1]);
        assertEquals(40000, HighScoreStore.highScores[2]);
        assertEquals(35000, HighScoreStore.highScores[3]);
        assertEquals(2, HighScoreStore.highScoreNames[1].length);

        // a restart reads the sorted table back
        HighScoreStore.highScores = new int[4];
        HighScoreStore.highScoreNames[1] = new byte[0];
        new HighScoreStore();
        assertEquals(45000, HighScoreStore.highScores[0]);
        assertEquals(42000, HighScoreStore.highScores[1]);
        // The moved name is read back with its bytes in order.
        assertEquals(34, HighScoreStore.highScoreNames[1][1]);
    }
}
