/*
 * Checks that the flight stops when another Displayable takes the screen or the MIDlet is paused,
 * and that key 5 resumes it. A Form set on the Display moves the game to scene 4 with two text
 * rows. A pauseApp call through MicroEmulator's MIDletBridge moves it there as well.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptionTest {
    @Test
    public void anotherScreenOrAPauseStopsTheFlightAndFiveResumesIt() throws Exception {
        Phone.start();
        Phone.toMainMenu();
        Phone.playLevel(1);
        final GameView view = Phone.view();
        // Key 4 is pressed and never released here; after resuming, Flags.panLeft must be false.
        Phone.view().keyPressed(52);
        final Display display = Display.getDisplay(GameView.app);
        display.setCurrent(new Form("Call"));
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameView.currentScene == 4;
            }
        });
        // The game view is made current again, and the test waits until the Display reports it
        // before reading pixels.
        display.setCurrent(view);
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return display.getCurrent() == view;
            }
        });
        assertTrue(Phone.textOnRow(3 * Scene.screenHeight / 32 + 5));
        assertTrue(Phone.textOnRow((Scene.screenHeight >> 1) + 5));
        Phone.press(53);
        assertEquals(2, GameView.currentScene);
        assertFalse(Flags.panLeft);

        // the phone pauses the MIDlet, as MicroEmulator does when its window is minimised
        MIDletBridge.getMIDletAccess(GameView.app).pauseApp();
        assertEquals(4, GameView.currentScene);
        Phone.press(53);
        assertEquals(2, GameView.currentScene);
    }
}
