/*
 * Static helpers for drawing with GL10 textures. Static flags record GL state as these helpers set
 * it, so that an enable call is skipped when the flag already shows it done. uploadBitmap reads a
 * Bitmap's ARGB pixels and converts them in Java into the layout of the requested texture format.
 * It then hands the result to glTexSubImage2D for the texture bound to GL_TEXTURE_2D. The
 * conversions write bytes in a different order on little-endian and big-endian hosts. All fields
 * are shared static state, so GL changes made without these helpers leave the flags stale.
 */
package app.gl;

import android.graphics.Bitmap;

import app.enums.EnumHelper;
import app.pixel.PixelFormats;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL10 Texture Utilities.
 */
public abstract class GlTextureUtils {

    /**
     * Chooses which byte arrangement each conversion loop in uploadBitmap writes.
     */
    public static final boolean NATIVE_LITTLE_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

    // ----------------------------------------------------------------------------------
    // Texture variables
    // ----------------------------------------------------------------------------------
    public static final int[] textureNames = new int[1];
    public static final int[] bufferNames = new int[1];
    public static int cachedTexture = -1;
    public static int cachedMinFilter = -1;
    public static int cachedMagFilter = -1;
    public static int cachedWrapS = -1;
    public static int cachedWrapT = -1;
    @SuppressWarnings("WeakerAccess")
    public static VertexBuffer vertexBuffer = null;
    @SuppressWarnings("WeakerAccess")
    public static VertexBuffer texCoordBuffer = null;
    // ----------------------------------------------------------------------------------
    // State variables
    // ----------------------------------------------------------------------------------
    public static boolean vertexEnabled = true;
    @SuppressWarnings("WeakerAccess")
    public static boolean colorEnabled = true;
    @SuppressWarnings("WeakerAccess")
    public static boolean normalEnabled = true;
    public static boolean texCoordEnabled = true;
    public static boolean pointSpriteEnabled = false;
    public static boolean scissorEnabled = false;
    /**
     * Starts false, matching GL's default state in which 2D texturing is disabled.
     */
    public static boolean texture2DEnabled = false;
    public static boolean stencilEnabled = false;
    public static boolean alphaTestEnabled = false;
    public static float cachedRed = -1.0f;
    public static float cachedGreen = -1.0f;
    public static float cachedBlue = -1.0f;
    public static float cachedAlpha = -1.0f;
    public static boolean npotSupported = false;
    public static boolean mipmapEnabled = false;

    /**
     * Calls glEnable only when the flag is false, so repeated calls cost nothing. If GL_TEXTURE_2D
     * is disabled without clearing this flag, later calls will not enable it again.
     */
    public static void enableTexture2D(GL10 gl) {
        if (!texture2DEnabled) {
            texture2DEnabled = true;
            gl.glEnable(GL10.GL_TEXTURE_2D);
        }
    }

    /*
     * converts the bitmap's pixels to the given format and uploads them into the bound texture at the given offset
     */
    public static void uploadBitmap(GL10 gl, int xOffset, int yOffset, Bitmap bitmap, int colorFormat) {
        // Each case of the switch fills this. The default case throws, so the upload below always
        // gets a buffer.
        Buffer buffer;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // One int per pixel, row by row, in the non-premultiplied ARGB packing that
        // Bitmap.getPixels returns.
        int[] bitmapArray = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(bitmapArray, 0, bitmapWidth, 0, 0,
                         bitmapWidth, bitmapHeight);
        // The switch uses the value EnumHelper.ordinal returns, not colorFormat itself. Only 1, 3,
        // 4 and 5 are handled, and any other value throws.
        int glColorFormat = EnumHelper.ordinal(colorFormat);
        switch (glColorFormat) {
            // Four bytes per pixel. On little-endian hosts, 0xFF112233 becomes 0xFF332211, stored
            // as bytes 11 22 33 FF. On other hosts it is rotated left 8 bits to 0x112233FF, stored
            // as the same bytes 11 22 33 FF.
            case 3: {
                if (NATIVE_LITTLE_ENDIAN)
                    for (int i = bitmapArray.length - 1; i >= 0; i--) {
                        // swap red and blue
                        bitmapArray[i] =
                                (bitmapArray[i] & 0x00ff_0000) >> 16 |
                                        (bitmapArray[i] & 0xff00_ff00) |
                                        (bitmapArray[i] & 0x0000_00ff) << 16;
                } else {
                    for (int i = bitmapArray.length - 1; i >= 0; i--) {
                        // ARGB -> RGBA
                        bitmapArray[i] =
                                (bitmapArray[i] & 0xff00_0000) >>> 24 |
                                        (bitmapArray[i] & 0x00ff_ffff) << 8;
                    }
                }
                buffer = IntBuffer.wrap(bitmapArray);
                break;
            }
            // Two bytes per pixel, filled from the end, so pixel i takes bytes 2i and 2i+1, and
            // alpha is dropped. On little-endian hosts, pixel 0xFFFF8000 (red 255, green 128, blue
            // 0) gives 0xFC at 2i+1 and 0x00 at 2i. That reads as 16-bit 0xFC00, which is red 31,
            // green 32, blue 0.
            case 4: {
                byte[] bytearr = new byte[bitmapArray.length * 2];
                int i1 = bitmapArray.length - 1;
                int n = bytearr.length - 1;
                if (NATIVE_LITTLE_ENDIAN)
                    while (i1 >= 0) {
                        int bitmapValue1 = bitmapArray[i1];
                        int green = bitmapValue1 >> 8 & 0xff;
                        // RRRRRRRR GGGGGGGG BBBBBBBB -> RRRRRGGGGGGBBBBB
                        bytearr[n] = (byte) (bitmapValue1 >> 16 & 0xf8 | green >> 5);
                        --n;
                        bytearr[n] = (byte) ((bitmapValue1 & 0xff) >> 3 | green << 3 & 0xe0);
                        --n;
                        --i1;
                    }
                else {
                    // The same two halves with their byte positions swapped, so the earlier byte
                    // holds red and the top of green.
                    while (i1 >= 0) {
                        int bitmapValue1 = bitmapArray[i1];
                        int green = bitmapValue1 >> 8 & 0xff;
                        // RRRRRRRR GGGGGGGG BBBBBBBB -> RRRRRGGGGGGBBBBB
                        bytearr[n] = (byte) ((bitmapValue1 & 0xff) >> 3 | green << 3 & 0xe0);
                        --n;
                        bytearr[n] = (byte) (bitmapValue1 >> 16 & 0xf8 | green >> 5);
                        --n;
                        --i1;
                    }
                }
                buffer = ByteBuffer.wrap(bytearr);
                break;
            }
            // Two bytes per pixel, keeping the top four bits of each channel. On little-endian
            // hosts, 0x80FF4020 (alpha 0x80, red 0xFF, green 0x40, blue 0x20) gives 0xF4 at the
            // later byte and 0x28 at the earlier one. That reads as 16-bit 0xF428, with the
            // nibbles in red, green, blue, alpha order.
            case 1: {
                byte[] bytearr = new byte[bitmapArray.length * 2];
                int i1 = bitmapArray.length - 1;
                int n = bytearr.length - 1;
                if (NATIVE_LITTLE_ENDIAN)
                    while (i1 >= 0) {
                        final int bitmapValue1 = bitmapArray[i1];
                        bytearr[n] = (byte) (bitmapValue1 >> 16 & 0xf0 | bitmapValue1 >> 12 & 0xf);
                        --n;
                        bytearr[n] = (byte) (bitmapValue1 & 0xf0 | bitmapValue1 >> 28 & 0xf);
                        --n;
                        --i1;
                    }
                else {
                    while (i1 >= 0) {
                        int bitmapValue1 = bitmapArray[i1];
                        bytearr[n] = (byte) (bitmapValue1 & 0xf | bitmapValue1 >> 8 & 0xf0);
                        --n;
                        bytearr[n] = (byte) (bitmapValue1 >> 28 & 0xf | bitmapValue1 >> 16 & 0xf0);
                        --n;
                        --i1;
                    }
                }
                buffer = ByteBuffer.wrap(bytearr);
                break;
            }
            // One byte per pixel. On little-endian hosts it takes the top byte, so 0x80FFFFFF
            // gives 0x80.
            case 5: {
                byte[] bytes = new byte[bitmapWidth * bitmapHeight];
                if (NATIVE_LITTLE_ENDIAN) {
                    for (int i = bytes.length - 1; i >= 0; i--) {
                        bytes[i] = (byte) (bitmapArray[i] >> 24);
                    }
                } else {
                    for (int i = bytes.length - 1; i >= 0; i--) {
                        bytes[i] = (byte) (bitmapArray[i] & 0x0000_00ff);
                    }
                }
                buffer = ByteBuffer.wrap(bytes);
                break;
            }
            // Builds the exception message from the raw colorFormat value: 1 to 8 map to the names
            // below and anything else to "null".
            default: {
                String formatName;
                switch (colorFormat) {
                    case 1:
                        formatName = "UNDEFINED";
                        break;
                    case 2:
                        formatName = "RGBA_4444";
                        break;
                    case 3:
                        formatName = "RGBA_5551";
                        break;
                    case 4:
                        formatName = "RGBA_8888";
                        break;
                    case 5:
                        formatName = "RGB_565";
                        break;
                    case 6:
                        formatName = "A_8";
                        break;
                    case 7:
                        formatName = "I_8";
                        break;
                    case 8:
                        formatName = "AI_88";
                        break;
                    default:
                        formatName = "null";
                        break;
                }
                throw new IllegalArgumentException(
                        "Unexpected " + int.class.getSimpleName() + ": '"
                                + formatName + "'.");
            }
        }
        // actual upload
        gl.glTexSubImage2D(
                GL10.GL_TEXTURE_2D, 0, xOffset, yOffset, bitmap.getWidth(), bitmap.getHeight(),
                PixelFormats.glFormat(colorFormat), PixelFormats.glType(colorFormat),
                buffer);
    }
}
