/*
 * Drives PlayerActivity under Robolectric with shadow media players, checking playback, track
 * stepping, error codes and phone-call pausing. openPlayerOn starts it the way the app does, gives
 * each song a fake media file through storySong, and idles the main looper so the first song is
 * playing. The top-level playerMedia and player then hold the newest MediaPlayer and activity
 * controller, which ListDialogsTest shares.
 */
package com.talviren.ttzc.activity

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.CALL_STATE_IDLE
import android.telephony.TelephonyManager.CALL_STATE_OFFHOOK
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.entity.bean.ShouYeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import org.robolectric.shadows.util.DataSource

/**
 * Reassigned by the create listener for every MediaPlayer the shadow makes, so it names the one
 * created last.
 */
lateinit var playerMedia: MediaPlayer
lateinit var player: ActivityController<PlayerActivity>

/**
 * Registers a duration of 125000 + id ms with no preparation delay for the song's URL, since the
 * Robolectric media player shadow refuses a data source it has no info for; song 1 lasts 125001
 * ms.
 */
fun storySong(id: Int) = DetailsData.DataBean().apply {
    songId = id; songName = "s$id"; songFileName = "$id.mp3"
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://songs.example/$id.mp3"), ShadowMediaPlayer.MediaInfo(125000 + id, 0))
}

/** Opens the player as the app does, on the given songs of album 7 (4 songs), and lets it prepare. */
fun openPlayerOn(vararg ids: Int): PlayerActivity {
    // A bare caller activity lets the intent sent by start be read back and used to build the
    // player.
    val from = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
    ShadowMediaPlayer.setCreateListener { mp, _ -> playerMedia = mp }
    PlayerActivity.start(from, ids.map(::storySong), ShouYeData.DataBean.AlbumListBean().apply { albumId = 7; albumName = "A"; albumSongFilesNum = 4 })
    player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(from).nextStartedActivity).setup()
    val a = player.get()
    // Lets queued callbacks run so the prepared player has started.
    shadowOf(Looper.getMainLooper()).idle()
    return a
}

fun PlayerActivity.songTitle() = findViewById<TextView>(R.id.tvTitle007).text.toString()

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @Test
    fun playsAndPausesFromStartIntent() {
        val a = openPlayerOn(1, 2)
        assertEquals("s1", a.songTitle())
        // 125001 ms is 2 min 5 s plus 1 ms, which the label drops and the progress maximum keeps.
        assertEquals("02:05", a.findViewById<TextView>(R.id.tvTime2).text.toString())
        assertEquals(125001, a.findViewById<ProgressBar>(R.id.progressBar).max)
        assertTrue(playerMedia.isPlaying)
        val focus = shadowOf(a.getSystemService(AudioManager::class.java)).lastAudioFocusRequest
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint)
        a.findViewById<View>(R.id.ivZanTing).performClick()
        assertFalse(playerMedia.isPlaying)
        a.findViewById<View>(R.id.ivZanTing).performClick()
        assertTrue(playerMedia.isPlaying)
    }

    @Test
    fun indexBoundsAndCompletion() {
        val a = openPlayerOn(1, 2, 3)
        a.findViewById<View>(R.id.ivShangYiShou).performClick()
        assertEquals("没有上一首了", getTextOfLatestToast())
        a.findViewById<View>(R.id.ivXiaYiShou).performClick()
        assertEquals("s2", a.songTitle())
        shadowOf(playerMedia).invokeCompletionListener()
        assertEquals("s3", a.songTitle())
        a.findViewById<View>(R.id.ivXiaYiShou).performClick()
        assertEquals("没有下一首了", getTextOfLatestToast())
        // Next on the last song only toasts; a completion there toasts the same and finishes the
        // activity.
        assertFalse(a.isFinishing)
        shadowOf(playerMedia).invokeCompletionListener()
        assertTrue(a.isFinishing)
        assertEquals("没有下一首了", getTextOfLatestToast())
    }

    @Test
    fun errorCodes() {
        // Error -3 only toasts and keeps the activity; -2 and other codes, here 1, toast and
        // finish it.
        for ((code, text, finishes) in listOf(Triple(-3, "IO Error !", false), Triple(-2, "failed to open player !", true), Triple(1, "unknown error !", true))) {
            val a = openPlayerOn(1, 2)
            shadowOf(playerMedia).invokeErrorListener(code, 0)
            assertEquals(text, getTextOfLatestToast())
            assertEquals(finishes, a.isFinishing)
        }
    }

    @Test
    fun phoneCallPausesAndIdleResumes() {
        val a = openPlayerOn(1, 2)
        // The call comes after a track change, so a listener registered per track would log
        // OFFHOOK twice.
        a.findViewById<View>(R.id.ivXiaYiShou).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val phone = shadowOf(a.getSystemService(TelephonyManager::class.java))
        phone.setCallState(CALL_STATE_OFFHOOK, "1")
        assertFalse("a call pauses playback", playerMedia.isPlaying)
        assertEquals("one listener for all tracks", 1, ShadowLog.getLogsForTag("PlayerActivity").count { it.msg.endsWith("OFFHOOK") })
        phone.setCallState(CALL_STATE_IDLE, "1")
        assertTrue(playerMedia.isPlaying)
    }
}
