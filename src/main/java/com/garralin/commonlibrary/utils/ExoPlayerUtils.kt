/*
 * Plays short bundled raw sound clips, such as scan results, train arrival and departure, and
 * spoken numbers, through one shared ExoPlayer. The player is built lazily on first use with the
 * application from Utils.getApp(). Each play call replaces the current media, prepares it and
 * starts playback, so a new sound cuts off one that is still playing. Exceptions thrown while
 * setting up playback are printed and not passed on.
 */
package com.garralin.commonlibrary.utils

import android.util.Log
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.garralin.commonlibrary.R

object ExoPlayerUtils {

    val TAG = ExoPlayerUtils::class.java.simpleName
    /**
     * Created once, on first access, and never released here; every play method reuses it.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(Utils.getApp()).build()
    }

    fun playScanSuccess1Sound() {
        Log.d(TAG, "playScanSuccessSound")
        playAudio(R.raw.action_scan_success_1)
    }

    fun playScanErrorSound() {
        Log.d(TAG, "playScanErrorSound")
        playAudio(R.raw.action_scan_error)
    }

    fun playScanFailSound() {
        Log.d(TAG, "playScanErrorSound")
        playAudio(R.raw.action_scan_fail)
    }

    fun playPost1Sound() {
        Log.d(TAG, "playPost1Sound")
        playAudio(R.raw.action_post_1_200ms)
    }

    fun playTrainIncomingSound() {
        Log.d(TAG, "playTrainIncomingSound")
        playAudio(R.raw.train_incoming)
    }

    fun playTrainDepartSound() {
        Log.d(TAG, "playTrainDepartSound")
        playAudio(R.raw.train_depart)
    }

    fun playFinishPostSound() {
        Log.d(TAG, "playTrainDepartSound")
        playAudio(R.raw.finished_post)
    }

    fun playRemaining1Sound() {
        Log.d(TAG, "playTrainDepartSound")
        playAudio(R.raw.remaining_1)
    }

    fun playRemaining2Sound() {
        Log.d(TAG, "playTrainDepartSound")
        playAudio(R.raw.remaining_2)
    }

    fun playRemaining3Sound() {
        Log.d(TAG, "playTrainDepartSound")
        playAudio(R.raw.remaining_3)
    }

    fun playNum(num: Int) {
        // Only 1 to 21 have spoken clips; any other number, including 0, passes -1 to playAudio
        // instead of a resource id.
        if (num in 1..21) {
            val audioResForNum = getAudioResForNum(num)
            playAudio(audioResForNum)
        } else { playAudio(-1) }
    }

    private fun getTenRes(ten: Int): Int {
        // Maps a tens digit from 1 to 9 to its clip; any other digit gives -1.
        return when (ten) {
            1 -> R.raw.one_ten
            2 -> R.raw.twenty
            3 -> R.raw.thirty
            4 -> R.raw.forty
            5 -> R.raw.fifty
            6 -> R.raw.sixty
            7 -> R.raw.seventy
            8 -> R.raw.eighty
            9 -> R.raw.ninety
            else -> -1
        }
    }

    private fun getAudioResForNum(num: Int): Int {
        // Returns -1 for numbers that have no clip, such as 22 or negatives.
        return when (num) {
            0   -> R.raw.en_num_0
            1   -> R.raw.en_num_01
            2   -> R.raw.en_num_02
            3   -> R.raw.en_num_03
            4   -> R.raw.en_num_04
            5   -> R.raw.en_num_05
            6   -> R.raw.en_num_06
            7   -> R.raw.en_num_07
            8   -> R.raw.en_num_08
            9   -> R.raw.en_num_09
            10  -> R.raw.en_num_10
            11  -> R.raw.en_num_11
            12  -> R.raw.en_num_12
            13  -> R.raw.en_num_13
            14  -> R.raw.en_num_14
            15  -> R.raw.en_num_15
            16  -> R.raw.en_num_16
            17  -> R.raw.en_num_17
            18  -> R.raw.en_num_18
            19  -> R.raw.en_num_19
            20  -> R.raw.en_num_20
            21  -> R.raw.en_num_21
            else -> -1
        }
    }

    private fun playAudioList(vararg resList: Int) {
        try {
            val list = mutableListOf<MediaItem>()
            resList.forEach {
                val mediaItem = MediaItem.Builder()
                    .setUri(RawResourceDataSource.buildRawResourceUri(it))
                    .build()
                list.add(mediaItem)
            }
            // The speed stays set on the shared player, so after this runs, later playAudio calls
            // also play at double speed.
            exoPlayer.setPlaybackSpeed(2f)
            // setMediaItems replaces the whole playlist, and the clips then play one after another
            // in the order given.
            exoPlayer.setMediaItems(list)
            exoPlayer.prepare()
            exoPlayer.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playAudio(audioResourceId: Int) {
        try {
            val mediaItem: MediaItem = MediaItem.Builder()
                .setUri(RawResourceDataSource.buildRawResourceUri(audioResourceId))
                .build()
            // Replaces anything queued or playing with this single clip; prepare loads the new
            // item so that play can start it.
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by these calls land here; they are printed and
            // not passed on.
            e.printStackTrace()
        }
    }
}
