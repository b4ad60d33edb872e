// Stand-in for PLDroidPlayer's PLOnErrorListener (not served by any registry here):
// the PLMediaPlayer callback for an error, given its code; returns whether it was handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
