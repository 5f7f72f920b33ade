/*
 * UP from the first item wraps to index 5, and two DOWN presses wrap on to index 1. SELECT opens
 * that item and LEFT_SOFT closes it. UP then back to index 0 and SELECT opens the
 * LevelSelectScreen in scene 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void selectOpensAnItemAndLeftSoftComesBack() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        MenuScreen menu = (MenuScreen) GameView.scenes[0];
        Phone.press(Phone.UP);
        assertEquals(5, Phone.get(menu, "menuIndex"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.get(menu, "menuIndex"));
        Phone.press(Phone.SELECT);
        // frameReady is set while the opened item shows and cleared when it closes.
        assertTrue(Scene.frameReady);
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(Scene.frameReady);
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 1 && GameView.scenes[1] instanceof LevelSelectScreen;
            }
        });
    }
}
