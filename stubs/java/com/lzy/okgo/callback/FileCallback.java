/*
 * Stand-in for OkGo's FileCallback (com.lzy.okgo), not served on Maven Central:
 * saves the answer's body in the Download folder of external storage, under the file name
 * of the request url's path, reporting downloadProgress on the main thread as it writes
 * (each time the whole percent grows). A failed download leaves no file behind.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(com.squareup.okhttp.Response response) throws Throwable {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name comes only from the url path, whereas OkGo's FileCallback reads a
        // Content-Disposition header first and also takes a folder and file name in its
        // constructors.
        File file = new File(dir, fileName(response.request().httpUrl()));
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        long written = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        boolean done = false;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                written += n;
                if (total > 0 && (int) (written * 100 / total) > percent) {
                    percent = (int) (written * 100 / total);
                    postProgress(main, (float) written / total);
                }
            }
            done = true;
        } finally {
            out.close();
            if (!done) {
                file.delete();
            }
        }
        if (percent < 100) {
            postProgress(main, 1f);
        }
        return file;
    }

    private void postProgress(Handler main, final float fraction) {
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(new Progress(fraction));
            }
        });
    }

    private static String fileName(HttpUrl url) {
        List<String> segments = url.pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? "download" : name;
    }
}
