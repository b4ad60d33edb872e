// Stand-in for PLDroidPlayer's PLOnCompletionListener (not served by any registry here):
// the PLMediaPlayer callback for a track that played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
