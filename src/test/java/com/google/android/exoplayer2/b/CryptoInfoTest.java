/*
 * Expects the MediaCodec.CryptoInfo read from holder to hold the very arrays passed in
 * (assertSame, not equal copies), the sub-sample count and the mode, plus a pattern of zero
 * encrypt and zero skip blocks.
 */
package com.google.android.exoplayer2.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoInfoTest {

    @Test
    public void fillsPlatformCryptoInfoWithZeroPattern() {
        int[] clear = {5, 0};
        int[] encrypted = {16, 32};
        byte[] key = new byte[16];
        byte[] iv = {1, 2, 3};
        b holder = new b();
        holder.a(2, clear, encrypted, key, iv, MediaCodec.CRYPTO_MODE_AES_CBC);

        MediaCodec.CryptoInfo info = holder.a();
        assertEquals(2, info.numSubSamples);
        assertSame(clear, info.numBytesOfClearData);
        assertSame(encrypted, info.numBytesOfEncryptedData);
        assertSame(key, info.key);
        assertSame(iv, info.iv);
        assertEquals(MediaCodec.CRYPTO_MODE_AES_CBC, info.mode);
        // getPattern exists only from API 24, which the Robolectric run must provide.
        MediaCodec.CryptoInfo.Pattern pattern = info.getPattern();
        assertEquals(0, pattern.getEncryptBlocks());
        assertEquals(0, pattern.getSkipBlocks());
    }
}
