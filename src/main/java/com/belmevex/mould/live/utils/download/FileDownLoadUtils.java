/*
 * Downloads gift files into the app's SVGA directory, either one URL at a time or by walking a
 * GiftBean list in order. In the list walk, downFile fetches the entry at downPosition, and each
 * success, skip or failure increments downPosition and calls downFile again. Bodies are written on
 * a background thread by writeResponseBodyToDisk, which reports through one shared
 * DownLoadInterface. One instance, held in atomicReference, shares the list, position and listener
 * among all callers.
 */
package com.belmevex.mould.live.utils.download;

import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileDownLoadUtils {

    public static AtomicReference<FileDownLoadUtils> atomicReference = new AtomicReference<>();
    /**
     * Checked before each buffer read; once true, the copy loop stops without a success callback.
     */
    private boolean cancelUpdate = false;
    private List<GiftBean> giftBeans;
    /**
     * Index into giftBeans of the entry being fetched; advanced on every auto-mode completion
     * path.
     */
    private int downPosition = 0;
    /**
     * One listener for both modes; each call of the three-argument downFile replaces it.
     */
    private DownLoadInterface downLoadInterface;

    private FileDownLoadUtils() {

    }

    public static FileDownLoadUtils getFileDownLoadUtils() {
        if (atomicReference.get() == null) {
            atomicReference.set(new FileDownLoadUtils());
        }
        return atomicReference.get();
    }

    public void setDownLoadInterface(DownLoadInterface downLoadInterface) {
        this.downLoadInterface = downLoadInterface;
    }

    /**
     * Starts the walk at once; setting a list mid-walk resets the shared position.
     */
    public void setGiftBeans(List<GiftBean> giftBeans) {
        this.giftBeans = giftBeans;
        // A new list is walked from its first entry.
        downPosition = 0;
        downFile();
    }

    /**
     * Fetches the entry at downPosition, or does nothing once the list is missing, empty or
     * exhausted, which is how the walk ends.
     */
    private synchronized void downFile() {
        try {
            if (EmptyUtils.isEmpty(giftBeans) || EmptyUtils.isEmpty(giftBeans.size())) {
                return;
            }
            if (downPosition >= giftBeans.size()) {
                return;
            }
            GiftBean giftBean = giftBeans.get(downPosition);
            String url = giftBean.getUrl();
            String fileName = giftBean.getName();
            APIRequest.getRequestInterface().download2(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A missing body counts as a failure, so the walk still moves on.
                    ThreadUtils.runInThread(() -> {
                        ResponseBody body = response.body();
                        if (body == null) {
                            failAndContinue(response.message());
                            return;
                        }
                        writeResponseBodyToDisk(body, fileName, true);
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failAndContinue(t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reports the failure and skips to the next entry, so one bad URL does not stop the rest.
     */
    private void failAndContinue(String message) {
        if (downLoadInterface != null) {
            downLoadInterface.OnDownLoadingFail(message);
        }
        downPosition++;
        downFile();
    }

    /**
     * Passes isAuto false, so completion never advances downPosition or starts list entries.
     */
    public void downFile(String url, final String fileName, DownLoadInterface downLoadInterface) {
        this.downLoadInterface = downLoadInterface;
        APIRequest.getRequestInterface().download2(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                ThreadUtils.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        writeResponseBodyToDisk(response.body(), fileName, false);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Returns true when the file already exists or the copy loop ends; false for a path outside
     * the directory or a thrown exception.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName, boolean isAuto) {
        String path = Common.getAppDirSVGA().getPath();
        File file = new File(path, fileName);

        // Canonical resolution turns names such as "../x" into paths outside the directory; these
        // are dropped without any listener call.
        if (!isInsideDir(new File(path), file)) {
            if (body != null) {
                body.close();
            }
            return false;
        }

        // An existing file is taken as complete: it is reported as a success and the walk moves
        // on.
        if (file.exists()) {
            if (body != null) {
                body.close();
            }
            if (downLoadInterface != null) {
                downLoadInterface.OnDownLoadingSuccess();
            }
            if (isAuto) {
                downPosition++;
                downFile();
            }
            return true;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[ 4 * 1024];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            BigDecimal bytesPerKb = new BigDecimal(1024);
            // The 4 is the rounding mode ROUND_HALF_UP, not a scale, so the result keeps scale 0:
            // 1500 bytes gives 1 KB, 1536 gives 2.
            BigDecimal fileSizeKb = new BigDecimal(fileSize).divide(bytesPerKb,4);
            int maxSize = fileSizeKb.setScale(0).intValue();

            while (!cancelUpdate) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    // The next entry is requested before this file is flushed and closed, and
                    // before its success callback.
                    if (isAuto) {
                        downPosition++;
                        downFile();
                    }
                    if (downLoadInterface != null) {
                        downLoadInterface.OnDownLoadingSuccess();
                    }
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;
                // Example: 2048 of 8192 bytes gives 25; an unknown contentLength of -1 makes it
                // negative.
                float percent = (float) ((double) fileSizeDownloaded * 100.0 / fileSize);

                BigDecimal downloadedBytes = new BigDecimal(fileSizeDownloaded);
                BigDecimal downloadedKb = downloadedBytes.divide(bytesPerKb,4);
                int currentSize = downloadedKb.setScale(0).intValue();

                if (downLoadInterface != null) {
                    downLoadInterface.OnDownLoadingProgress((int) percent, currentSize);
                }
            }

            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so a later exists check does not take it as complete; no
            // failure callback is sent.
            file.delete();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator stops a sibling such as /app/svga2/x from matching the base
            // /app/svga.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface DownLoadInterface {
        void OnDownLoadingSuccess();
        /**
         * progress is a percent of the content length; current is whole kilobytes received,
         * rounded half up.
         */
        void OnDownLoadingProgress(int progress, int current);
        void OnDownLoadingFail(String message);
    }
}
