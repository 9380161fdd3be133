/*
 * Static methods that each build one platform object and return it: two class loaders over a
 * parent, a MediaCodec cipher pattern, and new media-metrics event builders; nothing is kept
 * between calls.
 */
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/* Out-of-line constructors for classes that only exist on newer API levels. */
public final class zzc$$ExternalSyntheticApiModelOutline0 {
    /**
     * Classes are looked up in the given dex path before the parent, reversing the usual
     * parent-first order.
     */
    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * Loads dex bytecode held in the buffer rather than in a file.
     */
    public static InMemoryDexClassLoader m(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    /**
     * Describes a repeating run of encrypted then clear blocks; (1, 9) encrypts one block, then
     * leaves nine clear.
     */
    public static MediaCodec.CryptoInfo.Pattern m(int encryptBlocks, int skipBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(encryptBlocks, skipBlocks);
    }

    /**
     * Each call returns a new builder, so callers never share one.
     */
    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder m_2() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder m_3() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder m_4() {
        return new PlaybackStateEvent.Builder();
    }

    public static void m_5() {}

    public static void m$1() {}

    public static void m$2() {}
}
