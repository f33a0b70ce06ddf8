package com.google.android.exoplayer2.b;

import android.media.MediaCodec;
import android.os.Build;

public final class b {
    private final MediaCodec.CryptoInfo cryptoInfo;
    public int encryptBlocks;
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    private final PatternHolder patternHolder;
    public int skipBlocks;

    public b() {
        // Below API 16 no CryptoInfo is made, so a() returns null and a(...) only stores
        // the fields.
        this.cryptoInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? newCryptoInfo() : null;
        // The encryption pattern is only available from API 24.
        this.patternHolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new PatternHolder(this.cryptoInfo) : null;
    }

    public void a(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData, byte[] key, byte[] iv, int mode) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        // encryptBlocks and skipBlocks are zeroed before updateCryptoInfo() runs, so the pattern
        // written below is always 0 encrypt and 0 skip blocks.
        this.encryptBlocks = 0;
        this.skipBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            updateCryptoInfo();
        }
    }

    public MediaCodec.CryptoInfo a() {
        return this.cryptoInfo;
    }

    private MediaCodec.CryptoInfo newCryptoInfo() {
        return new MediaCodec.CryptoInfo();
    }

    private void updateCryptoInfo() {
        this.cryptoInfo.numSubSamples = this.numSubSamples;
        // The arrays are stored by reference, so later changes by the caller show up in the
        // CryptoInfo.
        this.cryptoInfo.numBytesOfClearData = this.numBytesOfClearData;
        this.cryptoInfo.numBytesOfEncryptedData = this.numBytesOfEncryptedData;
        this.cryptoInfo.key = this.key;
        this.cryptoInfo.iv = this.iv;
        this.cryptoInfo.mode = this.mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // patternHolder exists exactly when the same >= 24 check passed in the constructor.
            this.patternHolder.set(this.encryptBlocks, this.skipBlocks);
        }
    }

    private static final class PatternHolder {
        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void set(int encryptBlocks, int skipBlocks) {
            this.pattern.set(encryptBlocks, skipBlocks);
            this.cryptoInfo.setPattern(this.pattern);
        }
    }
}
