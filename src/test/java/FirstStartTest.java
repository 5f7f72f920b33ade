/*
 * On a fresh start, picks the third entry of the first-run language list, checks that RMS record 7
 * holds 2, then rebuilds HighScoreStore and MenuScene as a restart would.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FirstStartTest {
    @Test
    public void languageChoiceIsSavedAndTheNextStartAsksForSoundInIt() throws Exception {
        Phone.start();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(2, Phone.savedInt(7));

        // the next start reads RMS as Resources does, and MenuScene opens on the sound question
        int englishWidth = new GlyphFont().stringWidth(82);
        HighScoreStore.savedLanguage = -1;
        new HighScoreStore();
        MenuScene nextStart = new MenuScene();
        assertTrue(englishWidth != Scene.textRenderer.stringWidth(82));
        // The right soft key on the sound question turns music on at volume 50.
        nextStart.onKeyPressed(Phone.RIGHT_SOFT);
        assertTrue(BackgroundMusic.musicEnabled);
        assertEquals(50, BackgroundMusic.volume);
    }
}
