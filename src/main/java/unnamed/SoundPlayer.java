/*
 * Plays a bundled resource through a MIDP media Player. playMIDI sets the MIDI content type and,
 * if the shared switch is on, playSound closes any earlier player, stores the path and calls
 * playFile to open, realize, loop-configure and start a new one. pausePlay and startPlay stop and
 * resume it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
    public static int UserSpeed = 0;
    static boolean sSoundSwitch = true;

    /**
     * Closes the player before its source stream and nulls each reference, so a repeated call does
     * nothing; stream close errors are ignored.
     */
    protected void close() {
        if (player != null) {
            player.close();
            player = null;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {

            }
            is = null;
        }
        filename = null;
    }

    public void destroy() {
        close();
    }

    public int getState() {
        return player.getState();
    }

    String filename = null;
    Player player = null;
    /**
     * Passed to Player.setLoopCount; in the MIDP API -1 loops indefinitely and 0 is rejected.
     */
    int time;

    public SoundPlayer(int time) {
        this.time = time;
    }

    String contentType;
    InputStream is = null;

	public void pausePlay() {
        try {
            player.stop();
        } catch (MediaException e) {
                e.printStackTrace();
        }
    }

       /**
        * Clears player first, so with no path, or a resource that is not found, player stays null;
        * IO and media exceptions are only printed.
        */
       public void playFile() {
        player = null;
        if (filename != null) {
            try {
                is = SoundPlayer.class.getResourceAsStream(filename);
                if (is != null) {
                    player = Manager.createPlayer(is, contentType);

                    // Controls can be fetched only from a realized player.
                    player.realize();

                    VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
                    player.setLoopCount(time);
                    player.start();
                }
            } catch (IOException ioe) {
                    ioe.printStackTrace();
            } catch (MediaException me) {
                    me.printStackTrace();
            }
        }
    }

       public void playMIDI(String key) {
        contentType = "audio/midi";
        if (sSoundSwitch) {
                playSound(key);
        }
    }

       protected synchronized void playSound(String key) {
        close();
        filename = key;
        playFile();
    }


       public void startPlay() {
        try {
            player.start();
        } catch (MediaException e) {
                e.printStackTrace();
        }
    }
}
