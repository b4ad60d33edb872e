// Stand-in for PLDroidPlayer's PLMediaPlayer (not served by any registry here): not a rebuild of
// that device-level player but a thin wrapper that hands every call on to one
// android.media.MediaPlayer (shadowed by Robolectric on the host) and forwards its callbacks to
// the PL listeners.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class PLMediaPlayer {

    private final MediaPlayer mp = new MediaPlayer();

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setLooping(boolean looping) {
        mp.setLooping(looping);
    }

    public void setWakeMode(Context context, int mode) {
        mp.setWakeMode(context, mode);
    }

    // Resets first, so one player can be given the next track after playing another.
    public void setDataSource(String url) throws IOException {
        mp.reset();
        mp.setDataSource(url);
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    public void start() {
        mp.start();
    }

    public void pause() {
        mp.pause();
    }

    public void stop() {
        mp.stop();
    }

    public void release() {
        mp.release();
    }

    public boolean isPlaying() {
        return mp.isPlaying();
    }

    // Milliseconds.
    public long getDuration() {
        return mp.getDuration();
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mp.setOnPreparedListener(m -> listener.onPrepared(0));
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mp.setOnCompletionListener(m -> listener.onCompletion());
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mp.setOnErrorListener((m, what, extra) -> listener.onError(what));
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mp.setOnInfoListener((m, what, extra) -> {
            listener.onInfo(what, extra);
            return true;
        });
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        mp.setOnBufferingUpdateListener((m, percent) -> listener.onBufferingUpdate(percent));
    }
}
