/*
 * Opens the third main-menu item, checks its text, scrolls it with keys 8 and 2, and turns to the
 * next page with key 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
    @Test
    public void controlsTextScrollsAndSelectTurnsToTheIcons() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.openMenuItem(2);
        MenuScreen menu = (MenuScreen) GameView.scenes[0];
        assertTrue(Phone.textOnRow((Scene.screenHeight >> 2) + 5));
        // Each 8 moves the slider down one step and each 2 moves it back one, so the count goes 1,
        // 2, then 1.
        Phone.press(56);
        Phone.press(56);
        assertEquals(2, Phone.get(menu, "sliderSteps"));
        Phone.press(50);
        assertEquals(1, Phone.get(menu, "sliderSteps"));
        Phone.press(53);
        assertEquals(2, Phone.get(menu, "helpPage"));
    }
}
