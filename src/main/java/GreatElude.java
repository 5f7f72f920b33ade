/*
 * Runs the game as a MIDlet. Each startApp either requests a start ad through VservManager or,
 * once VservManager.startMainApp is true, starts a thread that calls GameView.renderFrame with a 5
 * ms sleep after each frame while running is set. constructorMainApp must run before startMainApp,
 * because it creates the Display, the shared Resources, the GameView and the thread used there.
 * destroyApp saves high scores, stops the loop and drops these references.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GreatElude extends MIDlet implements Runnable {
    
    public static Resources assets = null;
    private static Display display = null;
    private GameView gameScreen;
    private Thread thread;
    /**
     * Written by the lifecycle calls and read by the render thread; volatile makes the false
     * written in destroyApp visible to the loop in run.
     */
    private volatile boolean running;
    static Hashtable configHashTable; 
    /**
     * Set when the start ad is requested, so later startApp calls made before startMainApp turns
     * true return at once instead of building a second ad.
     */
    static boolean isStartInstanceRunning;
    
    public final void startMainApp() {
        // startApp runs again on every resume; this guard keeps Thread.start from being called a
        // second time, which would throw IllegalThreadStateException.
        if(!running) {
            running = true;
            thread.start();
            display.setCurrent(gameScreen);
            GameView.currentScene = 0;
        }
    }

    public final void pauseMainApp() {
        gameScreen.hideNotify();
    }

    public final void destroyApp(boolean flag) {
        // Scores are saved first, while Resources.saveData is still reachable; clearing running
        // then lets run finish its current frame and exit.
        Resources.saveData.saveHighScores();
        running = false;
        GameView.releaseScenes();
        thread = null;
        gameScreen = null;
        Resources.releaseImages();
        assets = null;
    }
   
    public final void showEndAd() {
        // Same settings as the start ad built in startApp, except for the template file.
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("zoneId", "9369");
        configHashTable.put("showAt", "both");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        VservManager vservMgr = new VservManager(this, configHashTable);
        vservMgr.showAtEnd();
    }
    
    public final void run() {
        while(running) {
            gameScreen.renderFrame();
            
            try {
                Thread.sleep(5L);
            } catch(Exception exception) {
            }
        }
    }

    public static void vibrate() {
        // Display.vibrate takes milliseconds, so a Scene.vibration of 100 gives 300 ms.
        display.vibrate(Scene.vibration * 3);
    }

    public final void pauseApp() {
        if(VservManager.startMainApp) {
            pauseMainApp();
        }        
    }

    public void constructorMainApp() {
        gameScreen = null;
        thread = null;
        running = false;
        display = Display.getDisplay(this);
        assets = new Resources();
        gameScreen = new GameView(this);
        thread = new Thread(this);
    }

    protected void startApp() {
        if(VservManager.startMainApp) {
            startMainApp();
        } else {
            if(isStartInstanceRunning) {
                return;
            }

            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "9369");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("showAt", "both");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");

            VservManager ad = new VservManager(this, configHashTable);
            ad.showAtStart();
        }
    }
}
