import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/** Starts GreatElude in MicroEmulator's headless mode, as the phone starts it, and presses its keys. */
final class Phone {
    private Phone() {
    }

    static void start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "GreatElude"});
        waitFor(new Condition() {
            public boolean holds() {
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
        Thread.sleep(60);
    }

    /** Chooses the first language, plays without sound and waits through the logos for the main menu. */
    static void toMainMenu() throws Exception {
        press(-5);
        press(-6);
        waitFor(new Condition() {
            public boolean holds() {
                try {
                    press(53);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return GameView.scenes[0] instanceof MenuScreen;
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
