/*
 * Buffers the whole stream, then walks the GIF blocks with one cursor, mPos. A graphic control
 * extension sets the delay, disposal and transparency for the next image only. Each image is
 * LZW-decoded, painted onto a shared screen-sized canvas and copied out as a frame, so every frame
 * shows the composite so far. Running past the end of the data throws IndexOutOfBoundsException,
 * which read catches to keep the frames already made.
 */
package com.lge.cic.challenge.view.detail.gifview;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a GIF (87a/89a) stream into full-size ARGB frames, each drawn over the frames before it as
 * their disposal methods ask. read returns 0 when frames were read, 1 for a stream that is not a
 * GIF and 2 when the stream can't be read.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_CODES = 4096;

    private final ArrayList<GifFrame> mFrames = new ArrayList<GifFrame>();
    private byte[] mData;
    private int mPos;
    private int mWidth;
    private int mHeight;
    private int[] mGlobalColors;
    /**
     * Composited ARGB screen pixels in row-major order (y * mWidth + x), kept between images.
     */
    private int[] mCanvas;
    // Graphic control of the next image: delay in ms, disposal method, transparent index or -1
    private int mDelay;
    private int mDispose;
    private int mTransIndex = -1;

    public int read(InputStream is) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            mData = bytes.toByteArray();
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        }
        try {
            readContents();
        } catch (IndexOutOfBoundsException e) {
            // A truncated stream keeps the frames read so far.
        }
        // A bad signature, or data that ends before the first image is complete, leaves no frames.
        return mFrames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
    }

    public int getFrameCount() {
        return mFrames.size();
    }

    public Bitmap getFrame(int n) {
        return (n >= 0 && n < mFrames.size()) ? mFrames.get(n).image : null;
    }

    /** Delay of frame n in milliseconds. */
    public int getDelay(int n) {
        return (n >= 0 && n < mFrames.size()) ? mFrames.get(n).delay : 0;
    }

    private void readContents() {
        // Needs the 13-byte header and screen descriptor; the version bytes are not checked.
        if (mData.length < 13 || mData[0] != 'G' || mData[1] != 'I' || mData[2] != 'F') {
            return;
        }
        mPos = 6;
        mWidth = readShort();
        mHeight = readShort();
        int packed = readByte();
        mPos += 2; // background colour index, pixel aspect ratio
        if ((packed & 0x80) != 0) {
            // The low three bits n give 2^(n+1) colours: n = 7 gives 2 << 7 = 256.
            mGlobalColors = readColorTable(2 << (packed & 7));
        }
        mCanvas = new int[mWidth * mHeight];
        while (true) {
            int code = readByte();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                if (readByte() == 0xF9) {
                    readGraphicControl();
                } else {
                    skipBlocks();
                }
            } else {
                return; // 0x3B trailer, or anything unknown
            }
        }
    }

    private void readGraphicControl() {
        readByte(); // block size, always 4
        int packed = readByte();
        // Bits 2 to 4 hold the disposal method; bit 0 marks the transparent index as valid.
        mDispose = (packed >> 2) & 7;
        // Stored in hundredths of a second, so 5 becomes 50 ms.
        mDelay = readShort() * 10;
        int trans = readByte();
        mTransIndex = (packed & 1) != 0 ? trans : -1;
        skipBlocks();
    }

    private void readImage() {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlace = (packed & 0x40) != 0;
        int[] colors = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : mGlobalColors;
        // Decoded before the colour check, so the cursor passes the image data even when the image
        // is dropped.
        byte[] pixels = decodePixels(iw * ih);
        if (colors == null) {
            return;
        }
        // Disposal method 3 needs the canvas as it was before this image was drawn.
        int[] previous = mDispose == 3 ? mCanvas.clone() : null;

        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. For ih = 10 the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int pass = 0, step = interlace ? 8 : 1, line = 0;
        for (int row = 0; row < ih; row++) {
            int y = row;
            if (interlace) {
                if (line >= ih) {
                    pass++;
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                y = line;
                line += step;
            }
            int dy = iy + y;
            if (dy >= mHeight) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < mWidth; x++) {
                int index = pixels[row * iw + x] & 0xff;
                // Transparent pixels leave the earlier content showing; indexes beyond the table
                // are skipped too.
                if (index != mTransIndex && index < colors.length) {
                    mCanvas[dy * mWidth + ix + x] = colors[index];
                }
            }
        }
        // Bitmap.createBitmap copies the canvas, so later drawing leaves this frame unchanged.
        mFrames.add(new GifFrame(Bitmap.createBitmap(mCanvas, mWidth, mHeight, Bitmap.Config.ARGB_8888), mDelay));

        // Disposal before the next image: 2 clears this image's area, 3 puts back what was under it
        if (mDispose == 2) {
            for (int y = iy; y < Math.min(iy + ih, mHeight); y++) {
                for (int x = ix; x < Math.min(ix + iw, mWidth); x++) {
                    mCanvas[y * mWidth + x] = 0;
                }
            }
        } else if (previous != null) {
            mCanvas = previous;
        }
        // Graphic control covers one image only; the next image starts without it.
        mDelay = 0;
        mDispose = 0;
        mTransIndex = -1;
    }

    /**
     * LZW-decodes the image data sub-blocks into npix colour indexes; missing pixels stay 0.
     */
    private byte[] decodePixels(int npix) {
        int minCodeSize = readByte();
        byte[] data = readBlocks();
        byte[] out = new byte[npix];
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];

        // With minCodeSize 8: clear is 256, end is 257, the first free code is 258, and codes
        // start 9 bits wide.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int old = -1, first = 0;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }

        int datum = 0, bits = 0, bi = 0, op = 0;
        while (op < npix) {
            // Codes are packed least significant bit first. Running out of data returns the pixels
            // decoded so far.
            while (bits < codeSize) {
                if (bi >= data.length) {
                    return out;
                }
                datum |= (data[bi++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;

            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            // A code above the next free slot can't be decoded, so decoding stops.
            if (code == end || code > available) {
                break;
            }
            if (old == -1) {
                out[op++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in = code, top = 0;
            // A code not yet in the table is the previous string plus its own first index. So
            // first is pushed, and the walk starts from old.
            if (code == available) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // Adds the previous string plus this string's first index; the table stops growing at
            // 4096 entries.
            if (available < MAX_CODES) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                // Widens codes when the next free code reaches a power of two: 512 & 511 = 0, so
                // 9-bit codes become 10-bit with mask 1023.
                if ((available & codeMask) == 0 && available < MAX_CODES) {
                    codeSize++;
                    codeMask += available;
                }
            }
            old = in;
            while (top > 0 && op < npix) {
                out[op++] = stack[--top];
            }
        }
        return out;
    }

    private int[] readColorTable(int ncolors) {
        int[] table = new int[ncolors];
        for (int i = 0; i < ncolors; i++) {
            // Reads R, G, B bytes in order, with alpha forced opaque.
            table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    private byte[] readBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = readByte()) > 0) {
            // A cut-short final block copies only the bytes left. The cursor still moves the full
            // size, so the next read throws.
            out.write(mData, mPos, Math.min(size, mData.length - mPos));
            mPos += size;
        }
        return out.toByteArray();
    }

    private void skipBlocks() {
        int size;
        while ((size = readByte()) > 0) {
            mPos += size;
        }
    }

    private int readByte() {
        return mData[mPos++] & 0xff;
    }

    private int readShort() {
        return readByte() | (readByte() << 8);
    }
}
