/*
 * Plays a list of audio tracks, one at a time, through a single PLMediaPlayer, reading the tracks
 * from the shared companion playList. start() fills that list and launches the activity. onCreate
 * sets the player options, takes audio focus, wires the buttons and calls prepare() for curIndex.
 * prepare() resets the UI, creates the player on first use, sets the track URL and prepares
 * asynchronously; the prepared listener then starts playback, and the completion listener moves to
 * the next track or finishes. A phone-state listener pauses playback when a call goes offhook and
 * resumes it when the line is idle; onDestroy removes that listener, releases the player and
 * abandons audio focus.
 */
package com.talviren.ttzc.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLMediaPlayer
import com.pili.pldroid.player.PLOnBufferingUpdateListener
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.talviren.commonlib.kotlin.toast
import com.talviren.ttzc.R
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.entity.bean.ShouYeData
import com.talviren.ttzc.fragment.BFLBListDialogFragment
import com.talviren.ttzc.fragment.ListDialogFragment
import com.talviren.ttzc.util.DataUtil
import kotlinx.android.synthetic.main.activity_player.*

import java.io.IOException

class PlayerActivity : MBaseActivity() {

    /**
     * Index into playList of the track being shown or played. The previous and next buttons, the
     * list dialog and the completion listener change it, then call prepare(); their checks keep it
     * between 0 and playList.size - 1.
     */
    private var curIndex = 0

    private var mMediaPlayer: PLMediaPlayer? = null
    private var mAVOptions: AVOptions? = null
    /**
     * Set to true only by stop() and back to false in onPrepared; play() reads it to choose
     * between rebuilding the player and simply starting it.
     */
    private var mIsStopped = false            // 标识当前播放器是否在停止状态
    private var mTelephonyManager: TelephonyManager? = null
    private var mPhoneStateListener: PhoneStateListener? = null
    /**
     * Set only by the offhook branch and cleared only by the idle branch of the phone listener.
     */
    private var mPausedByCall = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        mAVOptions = AVOptions()
        mAVOptions!!.setInteger("timeout", 10000)
        mAVOptions!!.setInteger("mediacodec", 2)
        // These options are passed to the player when prepare() creates it, so they apply to every
        // track played by that player instance.
        mAVOptions!!.setInteger("start-position", 0)
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested with a null listener and abandoned with null in onDestroy, so focus
        // changes are never reported back to this activity.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        ivShangYiShou.setOnClickListener {
            // At index 0 only the toast is shown and the current track keeps playing.
            if (curIndex > 0) {
                curIndex--
                prepare()
            } else {
                toast("没有上一首了")
            }

        }
        ivXiaYiShou.setOnClickListener {
            // With 3 tracks and curIndex 2, 2 < 2 is false, so the toast is shown and nothing is
            // reloaded.
            if (curIndex < playList.size - 1) {
                curIndex++
                prepare()
            } else {
                toast("没有下一首了")
            }

        }
        ivLieBiao.setOnClickListener {
            val listDialogFragment = ListDialogFragment()
            listDialogFragment.show(supportFragmentManager, "")
        }
        ivZanTing.setImageResource(R.mipmap.zanting)
        ivZanTing.setOnClickListener {
            // The icon shows bofang while paused and zanting while playing; if the player is null,
            // for example after stop() or release(), a tap does nothing.
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                pause()
                ivZanTing.setImageResource(R.mipmap.bofang)
            } else if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
                goOn()
                ivZanTing.setImageResource(R.mipmap.zanting)
            }
        }
        ivBack007.setOnClickListener {
            finish()
        }
        ivPlayList.setOnClickListener {

            BFLBListDialogFragment.newInstance(object :
                    BFLBListDialogFragment.OnClickItemClickListener {
                override fun clickItem(position: Int) {
                    // Picking the track that is already current is ignored, so it does not restart
                    // from the beginning.
                    if (curIndex != position) {
                        curIndex = position
                        prepare()
                    }

                }
            }).show(
                supportFragmentManager, ""
            )
        }
        // The first track loaded is playList[0], so the list must be non-empty before launch;
        // otherwise prepare() throws IndexOutOfBoundsException.
        prepare()
    }

    private fun startTelephonyListener() {
        // One listener serves every track; it is removed in onDestroy.
        if (mPhoneStateListener != null) return
        mTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (mTelephonyManager == null) {
            Log.e(TAG, "Failed to initialize TelephonyManager!!!")
            return
        }
        mPhoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                super.onCallStateChanged(state, incomingNumber)
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_IDLE")
                        // Resumes only what a call paused.
                        if (mMediaPlayer != null && mPausedByCall) {
                            mPausedByCall = false
                            mMediaPlayer!!.start()
                        }
                    }
                    TelephonyManager.CALL_STATE_RINGING -> Log.d(
                        TAG,
                        "PhoneStateListener: CALL_STATE_RINGING"
                    )
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_OFFHOOK")
                        // Only a track that is actually playing is paused here, so a call during a
                        // user pause leaves mPausedByCall false and the idle state will not resume
                        // it.
                        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                            mMediaPlayer!!.pause()
                            mPausedByCall = true
                        }
                    }
                }
            }
        }
        try {
            // A registration failure is only logged. mPhoneStateListener stays set, so later
            // prepare() calls return early and never retry.
            mTelephonyManager!!.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun prepare() {
        // Clears the previous track's progress and times so they do not stay on screen while the
        // new source loads.
        progressBar.progress = 0
        progressBar.secondaryProgress = 0
        tvTime1.text = "00:00"
        tvTime2.text = "00:00"
        val options = RequestOptions()
        options.fitCenter()
        Glide.with(this)
            .load(playList[curIndex].largeImg)
            .apply(options)
            .into(ivBg)
        tvTitle007.text = playList[curIndex].songName


        // The player is built once and reused for later tracks, and the listeners are attached
        // only here. After stop() or release() sets it to null, the next prepare() builds a new
        // player.
        if (mMediaPlayer == null) {
            mMediaPlayer = PLMediaPlayer(applicationContext, mAVOptions)
            mMediaPlayer!!.setLooping(false)
            mMediaPlayer!!.setOnPreparedListener(mOnPreparedListener)
            mMediaPlayer!!.setOnCompletionListener(mOnCompletionListener)
            mMediaPlayer!!.setOnErrorListener(mOnErrorListener)
            mMediaPlayer!!.setOnInfoListener(mOnInfoListener)
            mMediaPlayer!!.setOnBufferingUpdateListener(mOnBufferingUpdateListener)
            mMediaPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }

        try {
            // The track URL is songBaseUrl followed by the track's songFileName; playback itself
            // starts in onPrepared, not here.
            mMediaPlayer!!.setDataSource(songBaseUrl + playList[curIndex].songFileName)
            mMediaPlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Called on every prepare(), but the null check at the top of startTelephonyListener
        // registers the listener only once.
        startTelephonyListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters and clears both telephony fields, so a later call finds nothing to remove.
        stopTelephonyListener()
        release()
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.abandonAudioFocus(null)
    }

    private fun stopTelephonyListener() {
        if (mTelephonyManager != null && mPhoneStateListener != null) {
            mTelephonyManager!!.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
            mTelephonyManager = null
            mPhoneStateListener = null
        }
    }

    /**
     * Unlike stop(), this leaves mIsStopped unchanged.
     */
    fun release() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    /**
     * After stop(), the player is rebuilt through prepare(); otherwise the existing player is
     * started directly.
     */
    fun play() {
        if (mIsStopped) {
            prepare()
        } else {
            mMediaPlayer!!.start()
        }
    }

    fun pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.pause()
        }
    }

    fun goOn() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.start()
        }
    }

    /**
     * Marks the player as stopped so the next play() goes through prepare() and a new player.
     */
    fun stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
        }
        mIsStopped = true
        mMediaPlayer = null
    }

    private val mOnPreparedListener: PLOnPreparedListener = object : PLOnPreparedListener {
        override fun onPrepared(preparedTime: Int) {
            Log.i(TAG, "On Prepared !")
            // progressBar.max takes the duration, so the progress written in onInfo and the
            // secondary progress from buffering updates share this scale.
            val duration = mMediaPlayer!!.duration
            tvTime2.text = DataUtil.getFenMiaoStr(duration)
            progressBar.max = duration.toInt()
            mMediaPlayer!!.start()
            mIsStopped = false
        }
    }

    private val mOnCompletionListener: PLOnCompletionListener = object : PLOnCompletionListener {
        override fun onCompletion() {
            Log.d(TAG, "Play Completed !")
            // Tracks advance automatically; after the last one, the activity shows a toast and
            // closes.
            if (curIndex < playList.size - 1) {
                curIndex++
                prepare()
            } else {
                toast("没有下一首了")
                finish()

            }

        }
    }
    private val mOnErrorListener: PLOnErrorListener = object : PLOnErrorListener {
        override fun onError(errorCode: Int): Boolean {
            Log.e(TAG, "Error happened, errorCode = $errorCode")
            // Error -3 returns false and keeps the activity open. Every other code shows its
            // toast, finishes the activity and returns true.
            when (errorCode) {
                -4 -> toast("failed to seek !")
                -3 -> {
                    toast("IO Error !")
                    return false
                }
                -2 -> toast("failed to open player !")
                else -> toast("unknown error !")
            }
            finish()
            return true
        }
    }
    private val mOnInfoListener: PLOnInfoListener = object : PLOnInfoListener {
        override fun onInfo(what: Int, extra: Int) {
            Log.i(TAG, "OnInfo, what = $what, extra = $extra")
            // Every info event writes extra into the progress bar and tvTime1, whatever its what
            // value.
            progressBar.progress = extra
            tvTime1.text = DataUtil.getFenMiaoStr(extra.toLong())
            // 701: buffering started; 702 and 10002: hide the loading view
            when (what) {
                701 -> LoadingView.visibility = View.VISIBLE
                702, 10002 -> LoadingView.visibility = View.GONE
            }
        }
    }
    private val mOnBufferingUpdateListener = PLOnBufferingUpdateListener { percent ->
        Log.d(TAG, "onBufferingUpdate: $percent%")
        // With max 200000 and percent 45, this gives 200000 * 45 / 100 = 90000. The multiplication
        // runs before the division, so integer division does not round small percentages down to
        // 0.
        progressBar.secondaryProgress = progressBar.max * percent / 100
    }

    companion object {
        private val TAG = PlayerActivity::class.java.simpleName
        /**
         * Set by start() with the album of the launched tracks.
         */
        var mlistBean :ShouYeData.DataBean.AlbumListBean ?=null
        /**
         * Shared across all instances of this activity; start() replaces its contents before each
         * launch.
         */
        val playList: MutableList<DetailsData.DataBean> = ArrayList()
        private val songBaseUrl = "http://songs.example/"
        /**
         * Copies the given tracks into playList and then launches the activity, which begins at
         * index 0.
         */
        fun start(
            context: Context,
            data: List<DetailsData.DataBean>,
            listBean: ShouYeData.DataBean.AlbumListBean
        ) {
            playList.clear()
            playList.addAll(data);
            mlistBean=listBean
            context.startActivity(
                Intent(context, PlayerActivity::class.java)

            )
        }


    }
}
