/*
 * Wraps one shared MIDI player that loops a bundled tune. loadMusic does nothing unless
 * musicEnabled is set, builds the player only once and then looks up its volume control. playMusic
 * applies the static volume and starts playback, and stopMusic halts it. The player is static, so
 * every instance shares it, while the volume control belongs to the instance that loaded it.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class BackgroundMusic {
    private VolumeControl volumeControl;
    private static Player player = null;
    public static int volume = 0;
    public static boolean musicEnabled = false;


    public BackgroundMusic() {
    }
    public final void loadMusic() {
        if (!musicEnabled) {
            return;
        }
        if (null != player) {
            return;
        }
        try {
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/7s_Bg.mid"), "audio/midi");
            player.realize();
            player.prefetch();
            // A loop count of -1 repeats playback without end.
            player.setLoopCount(-1);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // This still runs if creating the player failed; player is then null, the exception is
            // caught here and volumeControl stays null.
            this.volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public static void stopMusic() {
        try {
            if (player == null) {
                return;
            }
            player.stop();
        }
        catch (Exception exception) {
        }
    }
    public final void playMusic() {
        try {
            if (this.volumeControl != null) {
                // The level is applied before each start, so a change to the static volume takes
                // effect on the next playMusic.
                this.volumeControl.setLevel(volume);
            }
            if (player == null) {
                return;
            }
            player.start();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
