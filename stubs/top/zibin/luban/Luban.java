// Stand-in for Luban (not served; the served fork changed its listener): compresses each image it
// is given on a worker thread into the target directory (JPEG at quality 60, or PNG when it has
// alpha; downsampled by halves while the longer side stays at 1280 px or more) and reports
// onStart / onSuccess(File) / onError on the main thread, once per image. An image no larger than
// ignoreBy KB is copied there unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Takes the paths and settings collected by a Builder. launch starts one daemon thread per image
 * and posts each callback through a main-looper Handler, while get compresses every image in turn
 * on the calling thread.
 */
public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final Random RANDOM = new Random();

    private final Context context;
    private final List<String> paths;
    private final int ignoreBy;
    private final String targetDir;
    private final OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.context = builder.context;
        this.paths = builder.paths;
        this.ignoreBy = builder.ignoreBy;
        this.targetDir = builder.targetDir;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof String) {
                    paths.add((String) item);
                } else if (item instanceof File) {
                    paths.add(((File) item).getAbsolutePath());
                } else {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String or File");
                }
            }
            return this;
        }

        /**
         * 不大于这个大小（KB）的图片不压缩
         */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        /**
         * 压缩后文件存放的目录
         */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 异步压缩，逐个回调
         */
        public void launch() {
            new Luban(this).launch();
        }

        /**
         * 同步压缩（调用者自己放到后台线程）
         */
        public List<File> get() throws IOException {
            return new Luban(this).compressAll();
        }
    }

    private void launch() {
        if (paths.isEmpty() && listener != null) {
            listener.onError(new NullPointerException("image file cannot be null"));
            return;
        }
        // One thread per path compresses the images in parallel, unlike the Luban library, which
        // runs them one after another on a serial executor.
        for (final String path : paths) {
            Thread worker = new Thread(() -> {
                post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                try {
                    final File result = compress(path);
                    post(() -> {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    post(() -> {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    });
                }
            }, "Luban");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private List<File> compressAll() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            results.add(compress(path));
        }
        return results;
    }

    private File compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("image path is empty");
        }
        File source = new File(path);
        if (!source.isFile() || !source.canRead()) {
            throw new IOException("can't read image " + path);
        }
        String suffix = suffixOf(path);
        // An image at or under ignoreBy KB is copied into a new file here, whereas the Luban
        // library returns the original file unchanged.
        if (source.length() <= ignoreBy * 1024L) {
            // 小图：原样拷贝
            File target = newTargetFile(suffix);
            copy(source, target);
            return target;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size halves the image until its long side would drop under 1280 px, which
        // differs from the library's own size rule based on the aspect ratio.
        options.inSampleSize = computeSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can't decode image " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        boolean png = ".png".equals(suffix) && bitmap.hasAlpha();
        File target = newTargetFile(png ? ".png" : ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out)) {
                throw new IOException("can't encode image " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * 采样率：2 的幂，取到长边不小于 1280 像素为止
     */
    static int computeSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        return sample;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static String suffixOf(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && dot >= 0) {
            String suffix = path.substring(dot).toLowerCase(Locale.US);
            if (suffix.equals(".jpeg")) {
                return ".jpg";
            }
            return suffix;
        }
        return ".jpg";
    }

    private File newTargetFile(String suffix) throws IOException {
        File dir;
        if (!TextUtils.isEmpty(targetDir)) {
            dir = new File(targetDir);
        } else {
            File cache = context != null ? context.getCacheDir() : null;
            if (cache == null) {
                throw new IOException("no target directory");
            }
            dir = new File(cache, DEFAULT_DISK_CACHE_DIR);
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("can't create " + dir);
        }
        // 几个文件同时压缩：用 createNewFile 占住名字
        File file;
        do {
            file = new File(dir, System.currentTimeMillis() + "" + RANDOM.nextInt(1000) + suffix);
        } while (!file.createNewFile());
        return file;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
