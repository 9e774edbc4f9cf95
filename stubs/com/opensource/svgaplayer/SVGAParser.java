// Stand-in for the SVGA player library (not served): reads the .svga asset, URL or stream it is
// given on a worker thread and hands an SVGAVideoEntity (canvas size, fps, frames, image names) to
// the ParseCompletion on the main thread, or calls onError() when the data can't be read.
// Both file formats are read: 2.x (zlib-deflated protobuf) and 1.x (a zip with movie.binary or
// movie.spec). Data in neither format (a placeholder asset) gives a 20-frame, 20 fps entity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    private static final String TAG = "SVGAParser";
    static final int DEFAULT_FPS = 20;
    static final int DEFAULT_FRAMES = 20;

    /**
     * 解析在后台线程进行，和真实播放器一样
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 从 assets 读取
     */
    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            if (context == null || name == null) {
                notifyError(callback, "no context or name", null);
                return;
            }
            try (InputStream in = context.getAssets().open(name)) {
                parseAndNotify(readAll(in), name, callback);
            } catch (IOException e) {
                notifyError(callback, "asset " + name, e);
            }
        });
    }

    /**
     * 从网络（或 file: 等任何 URL）读取
     */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            if (url == null) {
                notifyError(callback, "no url", null);
                return;
            }
            HttpURLConnection http = null;
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                if (connection instanceof HttpURLConnection) {
                    http = (HttpURLConnection) connection;
                    int code = http.getResponseCode();
                    if (code < 200 || code >= 300) {
                        notifyError(callback, "url " + url + " answered " + code, null);
                        return;
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    parseAndNotify(readAll(in), url.toString(), callback);
                }
            } catch (IOException e) {
                notifyError(callback, "url " + url, e);
            } finally {
                if (http != null) {
                    http.disconnect();
                }
            }
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    /**
     * 从输入流读取
     *
     * @param closeInputStream 读完后是否关闭输入流
     */
    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        EXECUTOR.execute(() -> {
            if (inputStream == null) {
                notifyError(callback, "no stream", null);
                return;
            }
            try {
                parseAndNotify(readAll(inputStream), cacheKey, callback);
            } catch (IOException e) {
                notifyError(callback, "stream " + cacheKey, e);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void parseAndNotify(byte[] data, String source, ParseCompletion callback) {
        final SVGAVideoEntity entity;
        try {
            entity = parse(data);
        } catch (IOException | RuntimeException e) {
            notifyError(callback, "bad svga data from " + source, e);
            return;
        }
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(entity));
        }
    }

    private void notifyError(ParseCompletion callback, String what, Exception e) {
        Log.e(TAG, "decode failed: " + what + (e != null ? " (" + e + ")" : ""));
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }

    // ---------------------------------------------------------------- 格式

    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return parseZip(data);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0x78 && (((data[0] & 0xff) << 8) | (data[1] & 0xff)) % 31 == 0) {
            return parseMovieEntity(inflate(data));
        }
        // 既不是 1.x 也不是 2.x 格式：占位文件
        return new SVGAVideoEntity("placeholder", 0, 0, DEFAULT_FPS, DEFAULT_FRAMES, new ArrayList<>());
    }

    /**
     * 1.x：zip 包，内含 movie.binary（protobuf）或 movie.spec（JSON）以及位图
     */
    private static SVGAVideoEntity parseZip(byte[] data) throws IOException {
        byte[] binary = null;
        byte[] spec = null;
        List<String> pngs = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("..")) {
                    continue;
                }
                if (name.equals("movie.binary")) {
                    binary = readAll(zip);
                } else if (name.equals("movie.spec")) {
                    spec = readAll(zip);
                } else if (name.endsWith(".png")) {
                    String key = name.substring(name.lastIndexOf('/') + 1);
                    pngs.add(key.substring(0, key.length() - 4));
                }
            }
        }
        if (binary != null) {
            return parseMovieEntity(binary);
        }
        if (spec != null) {
            try {
                JSONObject json = new JSONObject(new String(spec, StandardCharsets.UTF_8));
                JSONObject movie = json.getJSONObject("movie");
                JSONObject viewBox = movie.optJSONObject("viewBox");
                List<String> keys = new ArrayList<>();
                JSONObject images = json.optJSONObject("images");
                if (images != null) {
                    Iterator<String> it = images.keys();
                    while (it.hasNext()) {
                        keys.add(it.next());
                    }
                } else {
                    keys.addAll(pngs);
                }
                return new SVGAVideoEntity(json.optString("ver", "1.x"),
                        viewBox != null ? viewBox.optDouble("width", 0) : 0,
                        viewBox != null ? viewBox.optDouble("height", 0) : 0,
                        movie.optInt("fps", DEFAULT_FPS), movie.optInt("frames", 0), keys);
            } catch (Exception e) {
                throw new IOException("bad movie.spec", e);
            }
        }
        throw new IOException("zip without movie.binary or movie.spec");
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated svga data");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("bad zlib data", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * MovieEntity：1 version，2 params（1 viewBoxWidth，2 viewBoxHeight，3 fps，4 frames），3 images
     */
    private static SVGAVideoEntity parseMovieEntity(byte[] data) throws IOException {
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        String version = "";
        double width = 0, height = 0;
        int fps = DEFAULT_FPS, frames = 0;
        List<String> keys = new ArrayList<>();
        while (reader.hasMore()) {
            int tag = reader.readVarint32();
            int field = tag >>> 3;
            int wire = tag & 7;
            if (field == 1 && wire == 2) {
                version = new String(reader.readBytes(), StandardCharsets.UTF_8);
            } else if (field == 2 && wire == 2) {
                ProtoReader params = reader.readMessage();
                while (params.hasMore()) {
                    int ptag = params.readVarint32();
                    int pfield = ptag >>> 3;
                    int pwire = ptag & 7;
                    if (pfield == 1 && pwire == 5) {
                        width = Float.intBitsToFloat(params.readFixed32());
                    } else if (pfield == 2 && pwire == 5) {
                        height = Float.intBitsToFloat(params.readFixed32());
                    } else if (pfield == 3 && pwire == 0) {
                        fps = params.readVarint32();
                    } else if (pfield == 4 && pwire == 0) {
                        frames = params.readVarint32();
                    } else {
                        params.skip(pwire);
                    }
                }
            } else if (field == 3 && wire == 2) {
                ProtoReader image = reader.readMessage();
                while (image.hasMore()) {
                    int itag = image.readVarint32();
                    if ((itag >>> 3) == 1 && (itag & 7) == 2) {
                        keys.add(new String(image.readBytes(), StandardCharsets.UTF_8));
                    } else {
                        image.skip(itag & 7);
                    }
                }
            } else {
                reader.skip(wire);
            }
        }
        return new SVGAVideoEntity(version, width, height, fps, frames, keys);
    }

    /**
     * 最小的 protobuf 读取器
     */
    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        private final int end;

        ProtoReader(byte[] data, int start, int end) {
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }

        int readVarint32() throws IOException {
            return (int) readVarint();
        }

        int readFixed32() throws IOException {
            need(4);
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        byte[] readBytes() throws IOException {
            int length = readVarint32();
            need(length);
            byte[] out = new byte[length];
            System.arraycopy(data, pos, out, 0, length);
            pos += length;
            return out;
        }

        ProtoReader readMessage() throws IOException {
            int length = readVarint32();
            need(length);
            ProtoReader child = new ProtoReader(data, pos, pos + length);
            pos += length;
            return child;
        }

        void skip(int wire) throws IOException {
            switch (wire) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    need(8);
                    pos += 8;
                    break;
                case 2:
                    int length = readVarint32();
                    need(length);
                    pos += length;
                    break;
                case 5:
                    need(4);
                    pos += 4;
                    break;
                default:
                    throw new IOException("unsupported wire type " + wire);
            }
        }

        private void need(int n) throws IOException {
            if (n < 0 || pos + n > end) {
                throw new IOException("truncated message");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
