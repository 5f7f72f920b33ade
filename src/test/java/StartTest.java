import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsOnTheLanguageList() throws Exception {
        Phone.start();
        assertEquals(0, GameView.currentScene);
        assertTrue(GameView.scenes[0] instanceof MenuScene);
    }
}
