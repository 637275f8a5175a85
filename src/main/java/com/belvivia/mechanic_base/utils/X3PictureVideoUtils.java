/*
 * Queries the device media store for local images and short videos, returns the newest image path,
 * grabs a frame from a video as a thumbnail, and encodes a bitmap as JPEG bytes. Each method is
 * static and stands alone. The query methods need a Context for its content resolver, while the
 * others work only on the path or bitmap passed in.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频查询工具类
 */

public class X3PictureVideoUtils {
    /**
     * 查询手机内本地图片和视频(视频只取30秒以内的)
     */
    public static List<X3PictureAndVideoBean> getStorgeData(Context context) {
        List<X3PictureAndVideoBean> list = new ArrayList<>();
        String[] photo_projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        Cursor photo_cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo_projection, null, null, MediaStore.Images.Media.DATE_MODIFIED+"  desc");//查询的结果按照文件的修改时间从近到远的顺序返回
        // Without an image cursor the method returns an empty list and never queries videos.
        if (photo_cursor == null) {
            return list;
        }
        while (photo_cursor.moveToNext()) {
            String data = photo_cursor.getString(photo_cursor.getColumnIndex(MediaStore.Images.Media.DATA));  //路径
            String size = photo_cursor.getString(photo_cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            // Images carry 0 as the second value, while videos carry their length in whole
            // seconds.
            X3PictureAndVideoBean x3PictureAndVideoBean = new X3PictureAndVideoBean(data, 0);
            list.add(x3PictureAndVideoBean);
        }
        photo_cursor.close();

        String[] video_projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // No sort order is given, so videos follow all the images in whatever order the provider
        // returns them.
        Cursor video_cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video_projection, null, null, null);
        // If the video query fails, the images gathered so far are still returned.
        if (video_cursor == null) {
            return list;
        }
        while (video_cursor.moveToNext()) {
            String path = video_cursor.getString(video_cursor.getColumnIndex(MediaStore.Video.Media.DATA));  //路径
            long duration = video_cursor.getLong(video_cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            // DURATION is in milliseconds and integer division truncates: 30999 ms gives 30 and is
            // kept, while 31000 ms gives 31 and is dropped.
            int skipProgress = (int) (duration / 1000);
            if (skipProgress <= 30) {
                X3PictureAndVideoBean x3PictureAndVideoBean = new X3PictureAndVideoBean(path, skipProgress);
                list.add(x3PictureAndVideoBean);
            }
        }
        video_cursor.close();
        return list;
    }

    /**
     * 查询手机图库最新的一张图片
     */
    public static String getFirstPicture(Context context) {
        // Stays empty when the gallery has no images, so callers get "" for no rows but null when
        // the query returns no cursor.
        String firstPath = "";
        String[] photo_projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        Cursor photo_cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo_projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + "  desc");//查询的结果按照文件的修改时间从近到远的顺序返回
        if (photo_cursor == null) {
            return null;
        }
        // On an empty cursor this move fails, and the count check below then skips reading a
        // column from an invalid position.
        photo_cursor.moveToNext();
        if (photo_cursor.getCount() >= 1) {
            firstPath = photo_cursor.getString(photo_cursor.getColumnIndex(MediaStore.Images.Media.DATA));  //路径
        }
        photo_cursor.close();
        return firstPath;
    }


    /**
     * 根据视频地址生成缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever picks a representative frame. A path it cannot
            // open throws, which leads to the null return below.
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the retriever even after the successful return, so it is
            // freed on every path.
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, and the encoding happens fully in memory. A null
        // bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
