// Stand-in for PLDroidPlayer's PLOnPreparedListener (not served by any registry here):
// the PLMediaPlayer callback for a player that is ready to start.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
