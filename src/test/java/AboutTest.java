import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {
    @Test
    public void showsItsEightLines() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.SELECT);
        for (int line = 0; line < 8; line++) {
            assertTrue(Phone.textOnRow((Scene.screenHeight >> 3) + 45 + 20 * line));
        }
    }
}
