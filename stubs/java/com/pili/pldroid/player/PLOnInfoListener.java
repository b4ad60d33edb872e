// Stand-in for PLDroidPlayer's PLOnInfoListener (not served by any registry here):
// the PLMediaPlayer callback for an information event (what) with its extra value.
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    void onInfo(int what, int extra);
}
