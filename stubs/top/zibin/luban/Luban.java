// Stand-in for Luban (top.zibin:Luban, not served here): compresses image files to smaller JPEGs in a target
// folder. Files the filter refuses or no bigger than ignoreBy(KB) come back unchanged; launch() works on a
// background thread and reports on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mLeastCompressSize = 100;
    private String mTargetDir;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban load(File file) {
        mPaths.add(file.getAbsolutePath());
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        mLeastCompressSize = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        if (mPaths.isEmpty() && mListener != null) {
            mListener.onError(new NullPointerException("image file cannot be null"));
            return;
        }
        for (String path : mPaths) {
            // Each path gets its own thread here, so results can reach the listener in any order;
            // Luban itself runs the work on AsyncTask's serial executor, one file after another,
            // so results come back in load order.
            new Thread(() -> {
                mHandler.post(() -> {
                    if (mListener != null) {
                        mListener.onStart();
                    }
                });
                try {
                    File result = compress(path);
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onError(e);
                        }
                    });
                }
            }, "luban").start();
        }
        mPaths.clear();
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (mPredicate != null && !mPredicate.apply(path)) {
            return source;
        }
        if (source.length() <= (mLeastCompressSize << 10)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File target = targetFile();
        try (OutputStream out = new FileOutputStream(target)) {
            // This always writes JPEG and does not turn the picture by its EXIF orientation,
            // whereas Luban rotates JPEGs by that tag and can keep PNG output when focusAlpha is
            // set.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private File targetFile() throws IOException {
        File dir;
        if (mTargetDir != null) {
            dir = new File(mTargetDir);
        } else {
            File cache = mContext.getExternalCacheDir();
            dir = new File(cache != null ? cache : mContext.getCacheDir(), "luban_disk_cache");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, System.currentTimeMillis() + (int) (new Random().nextDouble() * 1000) + ".jpg");
    }
}
