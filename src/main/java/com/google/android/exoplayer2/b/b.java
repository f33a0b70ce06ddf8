package com.google.android.exoplayer2.b;

import android.media.MediaCodec;
import android.os.Build;

public final class b {
    private final MediaCodec.CryptoInfo i;
    public int g;
    public byte[] a_4;
    public byte[] b_3;
    public int c;
    public int[] d;
    public int[] e;
    public int f;
    private final a j;
    public int h;

    public b() {
        // Below API 16 no CryptoInfo is made, so a() returns null and a(...) only stores
        // the fields.
        this.i = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? b() : null;
        // The encryption pattern is only available from API 24.
        this.j = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new a(this.i) : null;
    }

    public void a(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key, byte[] iv, int mode) {
        this.f = numSubSamples;
        this.d = numBytesOfClearData;
        this.e = numBytesOfEncryptedData;
        this.b_3 = key;
        this.a_4 = iv;
        this.c = mode;
        // g and h are zeroed before c() runs, so the pattern written below is always 0 encrypt and
        // 0 skip blocks.
        this.g = 0;
        this.h = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            c();
        }
    }

    public MediaCodec.CryptoInfo a() {
        return this.i;
    }

    private MediaCodec.CryptoInfo b() {
        return new MediaCodec.CryptoInfo();
    }

    private void c() {
        this.i.numSubSamples = this.f;
        // The arrays are stored by reference, so later changes by the caller show up in the
        // CryptoInfo.
        this.i.numBytesOfClearData = this.d;
        this.i.numBytesOfEncryptedData = this.e;
        this.i.key = this.b_3;
        this.i.iv = this.a_4;
        this.i.mode = this.c;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // j exists exactly when the same >= 24 check passed in the constructor.
            this.j.a(this.g, this.h);
        }
    }

    private static final class a {
        private final MediaCodec.CryptoInfo a;
        private final MediaCodec.CryptoInfo.Pattern b;

        private a(MediaCodec.CryptoInfo cryptoInfo) {
            this.a = cryptoInfo;
            this.b = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void a(int encryptBlocks, int skipBlocks) {
            this.b.set(encryptBlocks, skipBlocks);
            this.a.setPattern(this.b);
        }
    }
}
