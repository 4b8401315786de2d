/*
 * Writes a list of bitmaps as a looping GIF89a file for an alarm message. createGif makes the
 * folder, streams the file through write and deletes it if writing fails. write emits the header,
 * palette and loop extension, then quantises each frame to palette indexes and hands them to lzw,
 * which compresses them into sub-blocks through BlockWriter.
 */
package com.zendevo.zendevo.util.gif;

import android.graphics.Bitmap;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the pictures of an alarm message into an animated GIF under
 * AlarmPic/&lt;mac&gt;/&lt;times&gt;&lt;pre&gt;/Gif/&lt;times&gt;&lt;pre&gt;.gif of the storage root. Colours
 * use a fixed 256-colour palette (3 bits red, 3 green, 2 blue); each frame shows for half a second.
 */
public class GifDownloader {
    private static final String TAG = "GifDownloader";
    /**
     * Frame delay in hundredths of a second: 50 gives half a second.
     */
    private static final int DELAY_CS = 50;

    public static File gifFile(MessageAlarm alarm) {
        String name = alarm.getIPCTimes() + alarm.getMediaPre();
        return new File(AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + name
                + File.separator + "Gif" + File.separator + name + ".gif");
    }

    public static void createGif(List<Bitmap> frames, MessageAlarm alarm) {
        // Null or empty input writes nothing, so write can rely on a first frame.
        if (frames == null || frames.isEmpty()) {
            return;
        }
        File file = gifFile(alarm);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            write(frames, out);
        } catch (IOException e) {
            Logger.error(TAG, "createGif failed: " + e.getMessage());
            // Removes the partly written file so no broken GIF is left behind.
            file.delete();
        }
    }

    public static void download(List<Bitmap> frames, MessageAlarm alarm) {
        createGif(frames, alarm);
    }

    private static void write(List<Bitmap> frames, OutputStream out) throws IOException {
        // The first frame fixes the canvas size; later frames of another size are scaled to it.
        int w = frames.get(0).getWidth();
        int h = frames.get(0).getHeight();
        out.write("GIF89a".getBytes("US-ASCII"));
        short16(out, w);
        short16(out, h);
        out.write(0xF7); // global colour table, 8 bits per colour, 256 entries
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Entry i spreads its 3 red, 3 green and 2 blue bits over 0 to 255; entry 241 gives
            // red 255, green 145, blue 85.
            out.write((i >> 5 & 7) * 255 / 7);
            out.write((i >> 2 & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // loop forever
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});
        for (Bitmap frame : frames) {
            Bitmap b = frame.getWidth() == w && frame.getHeight() == h ? frame
                    : Bitmap.createScaledBitmap(frame, w, h, true);
            // Graphic control extension with 4 data bytes and no disposal or transparency flags;
            // the delay follows, then transparent index 0 and the terminator.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            short16(out, DELAY_CS);
            out.write(new byte[]{0, 0});
            // Image descriptor for the whole canvas at 0,0; the trailing 0 means no local colour
            // table.
            out.write(0x2C);
            short16(out, 0);
            short16(out, 0);
            short16(out, w);
            short16(out, h);
            out.write(0);
            int[] pixels = new int[w * h];
            b.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] indexed = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Keeps the top 3 bits of red and green and the top 2 of blue; pixel 0xFF8040 maps
                // to 224 | 16 | 1 = 241.
                indexed[i] = (byte) (((p >> 16 & 0xFF) >> 5) << 5 | ((p >> 8 & 0xFF) >> 5) << 2 | (p & 0xFF) >> 6);
            }
            lzw(indexed, out);
        }
        out.write(0x3B);
    }

    private static void short16(OutputStream out, int v) throws IOException {
        // Low byte first, as GIF stores numbers: 480 becomes 0xE0, 0x01.
        out.write(v & 0xFF);
        out.write(v >> 8 & 0xFF);
    }

    /** LZW image data with minimum code size 8, in sub-blocks of at most 255 bytes. */
    private static void lzw(byte[] data, OutputStream out) throws IOException {
        final int clear = 256;
        final int end = 257;
        // Minimum code size 8 makes 256 the clear code and 257 the end code, so new entries start
        // at 258 with 9-bit codes.
        out.write(8);
        BlockWriter bw = new BlockWriter(out);
        Map<Integer, Integer> dict = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        bw.code(clear, codeSize);
        // Empty data leaves prefix at -1, so only the clear and end codes are written.
        int prefix = data.length > 0 ? data[0] & 0xFF : -1;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            // The key puts the prefix code above the 8-bit next byte; prefixes stay below 4096, so
            // the key fits an int.
            Integer known = dict.get(prefix << 8 | c);
            if (known != null) {
                prefix = known;
                continue;
            }
            bw.code(prefix, codeSize);
            // Below 4096 the pair gets the next code and the width grows one bit once next passes
            // 2^codeSize, up to 12; at 4096 a clear code resets dictionary and width.
            if (next < 4096) {
                dict.put(prefix << 8 | c, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                bw.code(clear, codeSize);
                dict.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            bw.code(prefix, codeSize);
        }
        bw.code(end, codeSize);
        bw.finish();
        out.write(0);
    }

    private static class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int count;
        private int bits;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        /**
         * Appends the code above the pending bits and emits whole bytes low first; a 9-bit clear
         * (256) into an empty buffer writes 0x00 and leaves one bit.
         */
        void code(int code, int size) throws IOException {
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[count++] = (byte) b;
            // A full block is written at once, since a sub-block holds at most 255 bytes.
            if (count == 255) {
                flush();
            }
        }

        private void flush() throws IOException {
            if (count > 0) {
                out.write(count);
                out.write(block, 0, count);
                count = 0;
            }
        }

        void finish() throws IOException {
            // Pads the last partial byte with zeros before the final, possibly short, block.
            if (bitCount > 0) {
                put(bits & 0xFF);
                bits = 0;
                bitCount = 0;
            }
            flush();
        }
    }
}
