/*
 * In options, keys 6 and 4 step the volume by 25, and volume 0 turns music off; on the next line,
 * right and left step vibration by 25.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void volumeAndVibrationStepBy25AndVolumeZeroStopsTheMusic() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.openMenuItem(1);
        // Volume starts at 0 because start-up chose to play without sound, so one press of 6 gives
        // 25.
        Phone.press(54);
        assertEquals(25, BackgroundMusic.volume);
        assertTrue(BackgroundMusic.musicEnabled);
        Phone.press(52);
        assertEquals(0, BackgroundMusic.volume);
        assertFalse(BackgroundMusic.musicEnabled);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals(50, Scene.vibration);
        Phone.press(Phone.LEFT);
        assertEquals(25, Scene.vibration);
    }
}
