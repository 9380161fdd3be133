/*
 * Wraps constructors of Android media and java.nio file classes in static functions, each with the
 * NewApi lint check suppressed, so callers must confirm the running API level supports the class
 * before calling; four further functions do nothing.
 */
package kotlin.io.path

import android.annotation.SuppressLint
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.metrics.TrackChangeEvent
import java.nio.file.FileSystemException

object LinkFollowingExternalSyntheticApiModelOutline0 {
    @SuppressLint("NewApi")
    @JvmStatic
    fun newAudioTrackBuilder(): AudioTrack.Builder {
        return AudioTrack.Builder()
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun newPerformancePoint(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        // Arguments pass straight through in width, height, frame-rate order to the
        // PerformancePoint constructor.
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun newTrackChangeEventBuilder(type: Int): TrackChangeEvent.Builder {
        return TrackChangeEvent.Builder(type)
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun newFileSystemException(file: String): FileSystemException {
        // The path string becomes the exception's file; the other file and reason fields stay
        // unset.
        return FileSystemException(file)
    }

    @JvmStatic
    fun emptyStub() {}

    @JvmStatic
    fun emptyStubSecond() {}

    @JvmStatic
    fun emptyStubThird() {}

    @JvmStatic
    fun emptyStubFourth() {}
}
