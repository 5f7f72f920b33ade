/*
 * Starts the phone and drives it to the main menu, then checks that music stays disabled, scene 0
 * is current and Scene.frameReady is false.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SoundQuestionTest {
    @Test
    public void noSoundThenLogosAndPosterLeadToTheMainMenu() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        assertFalse(BackgroundMusic.musicEnabled);
        assertEquals(0, GameView.currentScene);
        assertFalse(Scene.frameReady);
    }
}
