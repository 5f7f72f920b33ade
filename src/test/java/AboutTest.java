/*
 * Opens the fifth main-menu item (four DOWN presses from the first) and checks that white text
 * appears on each of eight rows spaced 20 pixels apart.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {
    @Test
    public void showsItsEightLines() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.openMenuItem(4);
        for (int line = 0; line < 8; line++) {
            assertTrue(Phone.textOnRow((Scene.screenHeight >> 3) + 45 + 20 * line));
        }
    }
}
