import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/** Starts GreatElude in MicroEmulator's headless mode, as the phone starts it, and presses its keys. */
final class Phone {
    /**
     * MicroEmulator's codes for the soft and navigation keys. Number keys use their character
     * codes, 52 for 4 and so on.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private Phone() {
    }

    static void start() throws Exception {
        // The system class loader lets the tests read the same static fields the MIDlet writes.
        Headless.main(new String[] {"--appclassloader", "system", "GreatElude"});
        waitFor(new Condition() {
            public boolean holds() {
                // The MIDlet starts on another thread, so this waits until its canvas is current.
                return GameView.app != null && view() != null;
            }
        });
    }

    static GameView view() {
        return (GameView) Display.getDisplay(GameView.app).getCurrent();
    }

    /** Presses and releases a key, then lets the game draw a few frames. */
    static void press(int keyCode) throws InterruptedException {
        view().keyPressed(keyCode);
        view().keyReleased(keyCode);
        // 60 ms lets the game thread act on the key before the next step.
        Thread.sleep(60);
    }

    /** Chooses the first language, plays without sound and waits through the logos for the main menu. */
    static void toMainMenu() throws Exception {
        press(SELECT);
        press(LEFT_SOFT);
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                // 5 skips the logos and is pressed until the menu scene is built.
                press(53);
                return GameView.scenes[0] instanceof MenuScreen;
            }
        });
    }

    /** Moves down the main menu to the item at index and selects it. */
    static void openMenuItem(int index) throws Exception {
        for (int i = 0; i < index; i++) {
            press(DOWN);
        }
        press(SELECT);
    }

    /** Waits until the game is back on a new main menu. */
    static void waitForMainMenu() throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameView.currentScene == 0 && GameView.scenes[0] instanceof MenuScreen;
            }
        });
    }

    /** From the main menu, opens level select and loads the level the saved progress unlocks. */
    static Flags playLevel(int level) throws Exception {
        // The unlocked level is the one level select opens on, so the second SELECT starts it.
        Resources.saveData.currentLevel = level;
        press(SELECT);
        waitFor(new Condition() {
            public boolean holds() {
                return GameView.currentScene == 1;
            }
        });
        press(SELECT);
        waitFor(new Condition() {
            public boolean holds() {
                return GameView.currentScene == 2;
            }
        });
        // Scene 2 is the flight.
        return (Flags) GameView.scenes[2];
    }

    /** Leaves the boss as the last enemy, with no health left, and shoots it down. */
    static void shootTheBoss(Flags flight, int bossSlot) throws Exception {
        final Enemy boss = ((Enemy[]) get(flight, "enemies"))[bossSlot];
        Flags.enemiesLeft = 1;
        boss.health = 0;
        waitFor(new Condition() {
            public boolean holds() throws Exception {
                // The boss is put back in front of the ship on every try, since it keeps moving
                // between polls.
                boss.position.setTranslation(Flags.shipModel.getTranslation(0), 6, -1.6f);
                boss.phase = 1;
                press(53);
                return Flags.enemiesLeft == 0;
            }
        });
    }

    /** The colour of a pixel the game has drawn on the screen, -1 off the screen. */
    static int pixel(int x, int y) throws Exception {
        if (x < 0 || y < 0 || x >= Scene.screenWidth || y >= Scene.screenHeight) {
            return -1;
        }
        // The game draws into GameCanvas's off-screen buffer, a field of the superclass read by
        // reflection.
        Image screen = (Image) get(GameCanvas.class, view(), "offscreenBuffer");
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether the blank white font draws somewhere on row y, within a second. */
    static boolean textOnRow(final int y) throws Exception {
        try {
            waitFor(new Condition() {
                public boolean holds() throws Exception {
                    for (int x = 0; x < Scene.screenWidth; x++) {
                        if (pixel(x, y) == 0xFFFFFF) {
                            return true;
                        }
                    }
                    return false;
                }
            }, 1000);
            return true;
        } catch (AssertionError timedOut) {
            return false;
        }
    }

    static int savedInt(int record) throws Exception {
        return savedIntAt(record, 0);
    }

    /** The index-th int of an RMS record of the game. */
    static int savedIntAt(int record, int index) throws Exception {
        // The store is opened without being created, so this fails if the game has not written it
        // yet.
        byte[] data = RecordStore.openRecordStore("GERecord", false).getRecord(record);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Ints are 4 big-endian bytes, so index 3 starts at byte 12.
        in.skipBytes(4 * index);
        return in.readInt();
    }

    static Object get(Object object, String name) throws Exception {
        return get(object.getClass(), object, name);
    }

    /**
     * type names the declaring class when the field sits on a superclass.
     */
    static Object get(Class type, Object object, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    static void set(Object object, String name, Object value) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // 15 seconds covers level loading and the logos.
        waitFor(condition, 15000);
    }

    static void waitFor(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is always checked at least once, even with a wait of 0, and the wait polls
        // every 20 ms.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
