/*
 * In options, moves down to the language line and presses right, then checks that the second
 * language loads (text widths change) and that 1 is saved in RMS record 7.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LanguageTest {
    @Test
    public void languageOptionLoadsTheNextLanguageAndSavesIt() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.openMenuItem(1);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        int englishWidth = Scene.textRenderer.stringWidth(86);
        Phone.press(Phone.RIGHT);
        assertEquals(1, MenuScreen.languageIndex);
        assertTrue(englishWidth != Scene.textRenderer.stringWidth(86));
        assertEquals(1, Phone.savedInt(7));
    }
}
