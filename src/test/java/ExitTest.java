/*
 * From the main menu, UP wraps to the last item and SELECT opens exit; confirming must release
 * GreatElude.assets and write a changed high score to RMS record 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitAsksThenEndsTheMidletSavingTheHighScores() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        HighScoreStore.highScores[3] = 31000;
        Phone.view().keyPressed(Phone.SELECT);
        assertNull(GreatElude.assets);
        assertEquals(31000, Phone.savedIntAt(1, 3));
    }
}
