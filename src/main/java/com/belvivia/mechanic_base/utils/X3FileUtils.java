/*
 * The app's folder layout and file helpers. getStoragePath resolves named folders under the app's
 * external files directory, or internal storage when there is none, creating them on demand. The
 * save, size and cleanup methods all build on it. Most methods catch and print their own errors
 * and still return a path, "" or 0, so callers cannot always tell a failure apart. Only
 * saveImageUrlToGallery moves its download off the calling thread; getImage and saveHeadUrl block
 * the thread they run on.
 */
package com.belvivia.mechanic_base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.belvivia.mechanic_base.navigation.AppManager;

import org.greenrobot.greendao.AbstractDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's folders and file work: pictures, videos, downloads and small text caches, all under
 * the app's own storage.
 */
public class X3FileUtils {
    /**
     * Folder names relative to the root chosen in getStoragePath; clearAppCache empties the alone,
     * photo and video folders.
     */
    public static final String APP_STORAGE_PATH = "app";
    public static final String CAR_STORAGE_PATH = "car";
    public static final String MECHANIC_PHOTO_STORAGE_PATH = "photo";
    public static final String MECHANIC_VIDEO_STORAGE_PATH = "video";
    public static final String MECHANIC_SCREEN_SHOT_STORAGE_PATH = "screenshot";
    public static final String RECORD_STORAGE_PATH = "record";
    public static final String ALONE_STORAGE_PATH = "alone";

    public interface OnListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Receives the path of the saved picture.
     */
    public interface OnSaveListener {
        void onSave(String path);
    }

    /**
     * The folder (created when missing) of this kind under the app's storage, ending in "/".
     */
    public static String getStoragePath(Context context, String folder) {
        // getExternalFilesDir gives null when shared storage is unavailable, and internal files
        // are used then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing "/" lets callers append a file name directly, as the save methods do.
        return dir.getAbsolutePath() + "/";
    }

    public static String getFileName(String path) {
        if (path == null) return "";
        // "a/b/c.png" gives "c.png", a path without a slash comes back whole, and a trailing slash
        // gives "".
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    public static String getFileLastModifiedTime(File file) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(file.lastModified()));
    }

    /**
     * Writes the bitmap as a PNG named name into dir.
     *
     * @return the file's path
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        // try-with-resources closes the stream even when compress fails; the path is returned
        // whether or not the write succeeded.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap into the photo folder under a new name and returns its path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(getStoragePath(context, MECHANIC_PHOTO_STORAGE_PATH), System.currentTimeMillis() + ".png", bitmap);
    }

    /**
     * Saves the bitmap as a JPEG at path (a new file in the photo folder when path is empty), then
     * hands the path on.
     */
    public static void saveOriginBitmapCompress(Context context, Bitmap bitmap, String path, OnSaveListener listener) {
        // An empty or null path gets a new millisecond-named file in the photo folder. The
        // listener is called even when writing failed.
        if (X3StringUtils.isEmpty(path)) {
            path = getStoragePath(context, MECHANIC_PHOTO_STORAGE_PATH) + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSave(file.getAbsolutePath());
        }
    }

    /**
     * Saves the bitmap compressed (JPEG, quality 80) in the photo folder, then hands the path on.
     */
    public static void saveFileBitmapCompress(Context context, Bitmap bitmap, OnSaveListener listener) {
        // Quality 80, where saveOriginBitmapCompress uses 100.
        File file = new File(getStoragePath(context, MECHANIC_PHOTO_STORAGE_PATH) + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSave(file.getAbsolutePath());
        }
    }

    /**
     * Adds the bitmap to the phone's picture album.
     */
    public static void saveBitmapToCamera(Context context, String name, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH places the file in the shared Pictures collection; when insert returns
        // null, nothing is written and nothing is reported.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the picture and adds it to the album; the listener is called on the main thread.
     */
    public static void saveImageUrlToGallery(Context context, String url, OnListener listener) {
        // Bound to the main looper whichever thread calls, so the listener always runs on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getInstance().execute(() -> {
            boolean saved;
            try {
                // The download and the write run on the pool thread, so no network work touches
                // the caller's thread.
                byte[] data = getImage(url);
                ContentValues values = new ContentValues();
                // The display name is the last segment of the URL text, query string included.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, getFileName(url));
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri or stream ends in an exception, which is reported as a failure.
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    out.write(data);
                }
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // Copied into an effectively final local so the posted lambda can read it.
            boolean success = saved;
            handler.post(() -> {
                if (success) listener.onSuccess();
                else listener.onFail();
            });
        });
    }

    /**
     * Downloads the user's portrait into the photo folder (as name, or "header.jpg").
     */
    public static void saveHeadUrl(Context context, String url, String name) {
        try {
            // Blocks the calling thread for the download; failures are only printed.
            saveFile(getImage(url), X3StringUtils.isEmpty(name) ? "header.jpg" : name, getStoragePath(context, MECHANIC_PHOTO_STORAGE_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the file at the address.
     */
    public static byte[] getImage(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // Only the connect step has a timeout; reading the body has none set here.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("GET");
        try (InputStream in = conn.getInputStream()) {
            // The whole body is held in memory; the connection is dropped in finally even when
            // reading throws.
            return readStream(in);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Writes the bytes as fileName in dir.
     */
    public static void saveFile(byte[] data, String fileName, String dir) throws Exception {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // An existing file of that name is overwritten, and exceptions propagate to the caller.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
        }
    }

    public static void writeIntoSDcard(String dir, String content, String fileName) {
        writeTxtToFile(content, dir, fileName);
    }

    public static void writeTxtToFile(String content, String dir, String fileName) {
        try {
            // Null content writes an empty file; text is always stored as UTF-8.
            saveFile((content == null ? "" : content).getBytes(StandardCharsets.UTF_8), fileName, dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text of fileName in dir, or "" when there is none.
     */
    public static String readFromSdCard(String dir, String fileName) {
        return readBeanFromSdCard(new File(dir, fileName).getAbsolutePath());
    }

    /**
     * The text of the file at path, or "" when there is none.
     */
    public static String readBeanFromSdCard(String path) {
        File file = new File(path);
        // A missing file gives "" without touching the disk further.
        if (!file.exists()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            return new String(readStream(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text kept in the app's private file of that name, or "".
     */
    public static String loadDataFromFile(Context context, String fileName) {
        // A missing private file throws, which turns into "".
        try (FileInputStream in = context.openFileInput(fileName)) {
            return new String(readStream(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static Bitmap rotaImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering is on and the result is a new bitmap; a 90-degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The view as it is drawn now.
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole content of a scrolling view (all children, not only the visible part), on white.
     */
    public static Bitmap getBitmapByView(ViewGroup view) {
        // Summing child heights covers content taller than the view, such as a ScrollView's single
        // child; Math.max keeps the height at least 1, which createBitmap requires.
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so transparent areas do not come out black in formats without alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Length of the video in milliseconds.
     */
    public static long getLocalVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a millisecond string; a missing value or an unreadable file gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Joins the video clips, in order, into one file at outPath.
     */
    public static void appendMovie(String outPath, List<String> clips) throws Exception {
        // The muxer's tracks come from the first clip, keyed by the first five MIME characters
        // ("video" or "audio"); later clips' tracks are matched by that key and skipped when
        // absent. Each clip's timestamps are shifted by offsetUs, which after a clip moves to its
        // last sample plus 1,000 µs. If the first clip ends at 5,000,000 µs, the second starts at
        // 5,001,000.
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> tracks = new HashMap<>();
        long offsetUs = 0;
        boolean started = false;
        // One buffer is reused for every sample, so each sample must fit in 1 MB.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (String clip : clips) {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(clip);
            if (!started) {
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    tracks.put(format.getString(MediaFormat.KEY_MIME).substring(0, 5), muxer.addTrack(format));
                }
                // MediaMuxer needs every addTrack before start and start before any
                // writeSampleData, so tracks are registered only once.
                muxer.start();
                started = true;
            }
            long clipEndUs = offsetUs;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                Integer track = tracks.get(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).substring(0, 5));
                if (track == null) continue;
                extractor.selectTrack(i);
                int size;
                // readSampleData returns -1 when the selected track has no more samples.
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(track, buffer, info);
                    clipEndUs = Math.max(clipEndUs, info.presentationTimeUs);
                    extractor.advance();
                }
                // Unselecting and seeking back to 0 lets the next track of the same clip be read
                // from its start, one track at a time.
                extractor.unselectTrack(i);
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            extractor.release();
            offsetUs = clipEndUs + 1000;
        }
        // With no clips the muxer never started, and stop would throw, so only release runs.
        if (started) {
            muxer.stop();
        }
        muxer.release();
    }

    /**
     * Free space of the app's storage in MB.
     */
    public static long getTotalSize() {
        // Measures the shared external storage, or the data partition when it is missing, not the
        // app's folders; bytes become MB by truncating division.
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            root = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * Size in bytes of the files of that folder whose names contain key.
     */
    public static long getFileSize(Context context, String folder, String key) {
        long size = 0;
        File[] files = new File(getStoragePath(context, folder)).listFiles();
        if (files != null) {
            for (File file : files) {
                // The key matches anywhere in the name; matching folders are counted with
                // everything inside them.
                if (file.getName().contains(key)) {
                    size += file.isDirectory() ? folderSize(file) : file.length();
                }
            }
        }
        return size;
    }

    /**
     * Size in bytes of everything in that folder.
     */
    public static long getFileFolderSize(Context context, String folder) {
        return folderSize(new File(getStoragePath(context, folder)));
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // 1,023 gives "1023B" and 1,536 gives "1.50KB"; each unit starts at 1024 of the one below.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes the cache and the kept pictures, videos and detection answers.
     */
    public static void clearAppCache(Context context) {
        // Only contents are deleted; the folders stay, since getStoragePath creates them before
        // emptying.
        deleteContents(context.getCacheDir());
        deleteContents(new File(getStoragePath(context, ALONE_STORAGE_PATH)));
        deleteContents(new File(getStoragePath(context, MECHANIC_PHOTO_STORAGE_PATH)));
        deleteContents(new File(getStoragePath(context, MECHANIC_VIDEO_STORAGE_PATH)));
    }

    /**
     * Empties every table of the local database.
     */
    public static void deleteDao() {
        // Depends on AppManager's DaoSession; rows are deleted, and the tables themselves remain.
        for (AbstractDao<?, ?> dao : AppManager.getInstance().getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
    }

    private static long folderSize(File dir) {
        long size = 0;
        // listFiles gives null for a non-folder or an I/O error, which counts as size 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because a folder with contents cannot be deleted;
                // delete results are not checked.
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads to end of stream; closing the stream is left to the caller.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
