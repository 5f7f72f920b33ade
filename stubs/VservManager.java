// Stand-in for VservManager of the Vserv ad SDK (an ad service, not rebuilt): it shows no ad and hands control
// straight back to the MIDlet, as the SDK does once its ad is done.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
    public static boolean startMainApp = false;

    private final GreatElude midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = (GreatElude) midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd() {
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }
}
