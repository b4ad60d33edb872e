// Stand-in for PLDroidPlayer's AVOptions (not served by any registry here): named integer options
// for a PLMediaPlayer. They are kept, not applied: the stand-in player hands on to
// android.media.MediaPlayer, which has no such options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String name, int value) {
        options.put(name, value);
    }
}
