// Stand-in for the Agora RTC SDK 3.x (native code and a cloud service): finds how long a music file
// plays, for the stand-in engine's audio mixing. WAV and MP3 headers are read here; other formats
// go through MediaMetadataRetriever. -1 when the file can't be opened or understood.
package io.agora.rtc;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class AudioFileDuration {

    private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, -1};
    private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1};
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000},   // MPEG 2.5
            {-1, -1, -1},
            {22050, 24000, 16000},  // MPEG 2
            {44100, 48000, 32000},  // MPEG 1
    };

    private AudioFileDuration() {
    }

    /**
     * @return 毫秒，打不开或不认识为 -1
     */
    static long millis(String path) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return -1;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            int n = in.read(head);
            if (n >= 12 && startsWith(head, "RIFF") && head[8] == 'W' && head[9] == 'A' && head[10] == 'V' && head[11] == 'E') {
                return wavMillis(in);
            }
            long mp3 = mp3Millis(in);
            if (mp3 >= 0) {
                return mp3;
            }
        } catch (IOException e) {
            return -1;
        }
        return retrieverMillis(path);
    }

    private static boolean startsWith(byte[] data, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (data[i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    private static long wavMillis(RandomAccessFile in) throws IOException {
        long pos = 12;
        long byteRate = -1;
        byte[] chunk = new byte[8];
        while (pos + 8 <= in.length()) {
            in.seek(pos);
            in.readFully(chunk);
            long size = le32(chunk, 4) & 0xffffffffL;
            if (chunk[0] == 'f' && chunk[1] == 'm' && chunk[2] == 't' && chunk[3] == ' ' && size >= 16) {
                byte[] fmt = new byte[16];
                in.readFully(fmt);
                byteRate = le32(fmt, 8) & 0xffffffffL;
            } else if (chunk[0] == 'd' && chunk[1] == 'a' && chunk[2] == 't' && chunk[3] == 'a') {
                if (byteRate <= 0) {
                    return -1;
                }
                long dataSize = Math.min(size, in.length() - pos - 8);
                return dataSize * 1000L / byteRate;
            }
            pos += 8 + size + (size & 1);
        }
        return -1;
    }

    private static long mp3Millis(RandomAccessFile in) throws IOException {
        long start = 0;
        byte[] id3 = new byte[10];
        in.seek(0);
        if (in.read(id3) == 10 && id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3') {
            int size = (id3[6] & 0x7f) << 21 | (id3[7] & 0x7f) << 14 | (id3[8] & 0x7f) << 7 | (id3[9] & 0x7f);
            start = 10 + size + ((id3[5] & 0x10) != 0 ? 10 : 0);
        }
        // 在开头 64KB 内找第一个帧头
        int window = (int) Math.min(65536, Math.max(0, in.length() - start));
        byte[] data = new byte[window];
        in.seek(start);
        in.readFully(data);
        for (int i = 0; i + 4 <= data.length; i++) {
            if ((data[i] & 0xff) != 0xff || (data[i + 1] & 0xe0) != 0xe0) {
                continue;
            }
            int version = (data[i + 1] >> 3) & 3;   // 0: 2.5, 2: 2, 3: 1
            int layer = (data[i + 1] >> 1) & 3;     // 1: Layer III
            int bitrateIndex = (data[i + 2] >> 4) & 0xf;
            int rateIndex = (data[i + 2] >> 2) & 3;
            int channelMode = (data[i + 3] >> 6) & 3;
            if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                continue;
            }
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            int kbps = version == 3 ? MPEG1_L3_KBPS[bitrateIndex] : MPEG2_L3_KBPS[bitrateIndex];
            int samplesPerFrame = version == 3 ? 1152 : 576;
            boolean mono = channelMode == 3;
            int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);

            // VBR：Xing / Info 头里有总帧数
            int xing = i + 4 + sideInfo;
            if (xing + 12 <= data.length) {
                boolean isXing = data[xing] == 'X' && data[xing + 1] == 'i' && data[xing + 2] == 'n' && data[xing + 3] == 'g';
                boolean isInfo = data[xing] == 'I' && data[xing + 1] == 'n' && data[xing + 2] == 'f' && data[xing + 3] == 'o';
                if ((isXing || isInfo) && (data[xing + 7] & 1) != 0) {
                    long frames = ((data[xing + 8] & 0xffL) << 24) | ((data[xing + 9] & 0xff) << 16)
                            | ((data[xing + 10] & 0xff) << 8) | (data[xing + 11] & 0xff);
                    return frames * samplesPerFrame * 1000L / sampleRate;
                }
            }
            // VBRI 头
            int vbri = i + 4 + 32;
            if (vbri + 18 <= data.length && data[vbri] == 'V' && data[vbri + 1] == 'B' && data[vbri + 2] == 'R' && data[vbri + 3] == 'I') {
                long frames = ((data[vbri + 14] & 0xffL) << 24) | ((data[vbri + 15] & 0xff) << 16)
                        | ((data[vbri + 16] & 0xff) << 8) | (data[vbri + 17] & 0xff);
                return frames * samplesPerFrame * 1000L / sampleRate;
            }
            // CBR：按文件大小和码率估算
            long audioBytes = in.length() - start - i;
            return audioBytes * 8L / kbps;
        }
        return -1;
    }

    private static long retrieverMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                long value = Long.parseLong(duration.trim());
                return value > 0 ? value : -1;
            }
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }
}
