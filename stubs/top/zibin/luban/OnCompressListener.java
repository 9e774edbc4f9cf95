// Stand-in for Luban (not served; the served fork changed this listener): compression callbacks,
// on the main thread, once per file.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /**
     * 开始压缩
     */
    void onStart();

    /**
     * 压缩成功，返回压缩后的文件
     */
    void onSuccess(File file);

    /**
     * 压缩失败
     */
    void onError(Throwable e);
}
