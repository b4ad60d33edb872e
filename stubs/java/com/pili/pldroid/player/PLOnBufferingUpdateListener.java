// Stand-in for PLDroidPlayer's PLOnBufferingUpdateListener (not served by any registry here):
// the PLMediaPlayer callback for how much of the stream is buffered, in percent.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {

    void onBufferingUpdate(int percent);
}
