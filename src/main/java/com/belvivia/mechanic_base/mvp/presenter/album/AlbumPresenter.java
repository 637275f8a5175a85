/*
 * Queries the device MediaStore for images and videos through the view's support LoaderManager,
 * then hands the view one flat media list and one list of per-directory folders. loadMedia starts
 * either the video loader (id 1) or the image loader (id 0). The image callback then either shows
 * results or starts the video loader, whose callback shows them. Both callbacks write into the
 * shared mediaList and folders fields. The imagesLoaded and videosLoaded flags keep later loads
 * from regrouping folders.
 */
package com.belvivia.mechanic_base.mvp.presenter.album;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.Folder;
import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;
import com.belvivia.mechanic_base.mvp.album.AlbumContract;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumPresenter extends X3BasePresenter<AlbumContract.View> {
    /**
     * Shared by both loader callbacks; videos are appended after images when the image callback
     * chains into the video loader.
     */
    private List<ImageVideoBean> mediaList = new ArrayList<>();
    /**
     * Never cleared, so it accumulates across loads; entries are matched with contains and
     * indexOf, which means Folder's equality decides when two files share a folder.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * Set only after a non-empty image cursor; from then on images still enter mediaList but are
     * no longer grouped into folders.
     */
    private boolean imagesLoaded = false;
    private boolean videosLoaded = false;

    /**
     * Clears the media list and starts a single loader; the image callback later decides whether
     * the video loader runs after it.
     */
    public void loadMedia() {
        mediaList.clear();
        // loader 1 loads videos, loader 0 loads images
        if (mView.isAlbum() == 1 && mView.isShowVideo() == 1) {
            mView.getSupportManager().initLoader(1, null, videoLoaderCallbacks);
        } else {
            mView.getSupportManager().initLoader(0, null, imageLoaderCallbacks);
        }
    }

    private androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> imageLoaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>() {
        // The callbacks read DATA and DATE_ADDED by positions 0 and 1 of this array, so reordering
        // it changes which columns are read.
        private final String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Only id 0 is served here; any other id gets a null loader.
            if (id == 0) {
                // Queries all external images with no selection; the DATE_MODIFIED order is
                // replaced later when showResults re-sorts by add time.
                return new CursorLoader(mView.getViewContext(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor does nothing: no results are shown, no video load starts and loader 0
            // stays alive.
            if (data != null) {
                int count = data.getCount();
                // Clearing again means a repeated delivery of this cursor replaces earlier image
                // entries instead of duplicating them.
                mediaList.clear();
                // An empty cursor skips the loop and leaves imagesLoaded false, but still falls
                // through to showing results or chaining to videos.
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the provider
                        // omits a projected column.
                        String path = data.getString(data.getColumnIndexOrThrow(imageProjection[0]));
                        long addTime = data.getLong(data.getColumnIndexOrThrow(imageProjection[1]));
                        // 过滤掉不存在的文件
                        if (new File(path).exists()) {
                            ImageVideoBean imageVideoBean = new ImageVideoBean(path, addTime, 0L);
                            mediaList.add(imageVideoBean);
                            // Groups by parent directory: for example /sdcard/DCIM/a.jpg then
                            // /sdcard/DCIM/b.jpg gives one DCIM folder holding both, with a.jpg as
                            // cover because later matches only append.
                            if (!imagesLoaded) {
                                File imageFile = new File(path);
                                File folderFile = imageFile.getParentFile();

                                Folder folder = new Folder();
                                folder.name = folderFile.getName();
                                folder.path = folderFile.getAbsolutePath();
                                folder.cover = imageVideoBean;

                                if (!folders.contains(folder)) {
                                    List<ImageVideoBean> imageLists = new ArrayList<>();
                                    imageLists.add(imageVideoBean);
                                    folder.images = imageLists;
                                    folders.add(folder);
                                } else {
                                    // The throwaway folder built above only serves as the lookup
                                    // key here; the existing entry keeps its first cover.
                                    Folder f = folders.get(folders.indexOf(folder));
                                    f.images.add(imageVideoBean);
                                }
                            }
                        }
                    } while (data.moveToNext());
                    imagesLoaded = true;
                }
                // Modes 1, 3 and 4 stop after images; any other mode hands off to the video
                // loader, whose callback calls showResults.
                if (mView.isAlbum() == 1 || mView.isAlbum() == 3 || mView.isAlbum() == 4) {
                    showResults();
                } else {
                    mView.getSupportManager().initLoader(1, null, videoLoaderCallbacks);
                }
                // Loader 0 is destroyed after the video loader is started, so the next loadMedia
                // builds a fresh image query.
                mView.getSupportManager().destroyLoader(0);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    private androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> videoLoaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>() {
        // Positions 0, 1 and 3 of this array are read by index in onLoadFinished.
        private final String[] videoProjection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Only id 1 is served; other ids get a null loader.
            if (id == 1) {
                return new CursorLoader(mView.getViewContext(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection,
                        null,
                        null,
                        videoProjection[1]);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                if (data.getCount() > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(videoProjection[0]));
                        long addTime = data.getLong(data.getColumnIndexOrThrow(videoProjection[1]));
                        // DURATION is in milliseconds and integer division truncates, so 30999 ms
                        // becomes 30 s and 1999 ms becomes 1 s.
                        int duration = data.getInt(data.getColumnIndexOrThrow(videoProjection[3])) / 1000;
                        // 过滤掉不存在的文件
                        if (new File(path).exists()) {
                            ImageVideoBean imageVideoBean = new ImageVideoBean(path, addTime, 0L);
                            // Only clips of 2 to 30 whole seconds enter the media list: 1999 ms (1
                            // s) and 31000 ms (31 s) are both left out.
                            if (duration > 1 && duration <= 30) {
                                imageVideoBean.setTime(duration);
                                mediaList.add(imageVideoBean);
                            }
                            // Folder grouping takes every existing video regardless of duration,
                            // so folders can hold clips missing from mediaList and without a time
                            // set.
                            if (!videosLoaded) {
                                File videoFile = new File(path);
                                File folderFile = videoFile.getParentFile();

                                Folder folder = new Folder();
                                folder.name = folderFile.getName();
                                folder.path = folderFile.getAbsolutePath();
                                folder.cover = imageVideoBean;

                                if (!folders.contains(folder)) {
                                    List<ImageVideoBean> videoLists = new ArrayList<>();
                                    videoLists.add(imageVideoBean);
                                    folder.images = videoLists;
                                    folders.add(folder);
                                } else {
                                    Folder f = folders.get(folders.indexOf(folder));
                                    f.images.add(imageVideoBean);
                                }
                            }
                        }
                    } while (data.moveToNext());
                    videosLoaded = true;
                }
                // Runs for an empty cursor too, so the view still receives whatever images were
                // already collected.
                showResults();
            }
            // Runs even when the cursor is null, unlike the image callback.
            mView.getSupportManager().destroyLoader(1);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * Sorts mediaList and each folder's list in place with the same comparator, then passes the
     * same list objects to the view.
     */
    private void showResults() {
        Comparator<ImageVideoBean> comparator = (ImageVideoBean imageVideoBean1, ImageVideoBean imageVideoBean2) -> {
            return compareByAddTime(imageVideoBean1, imageVideoBean2);
        };
        Collections.sort(mediaList, comparator);
        mView.showMediaList(mediaList);
        for (Folder folder : folders) {
            List<ImageVideoBean> imgs = folder.images;
            if (!X3StringUtils.isListEmpty(imgs)) {
                Collections.sort(imgs, comparator);
                folder.images = imgs;
            }
        }
        mView.showFolderList(folders);
    }

    /**
     * Entries with addTime of zero or less sort first; the rest go newest first: addTimes 100
     * (first) and 250 (second) give 250 - 100 = 150, a positive value, so 250 precedes 100.
     */
    private static int compareByAddTime(ImageVideoBean imageVideoBean1, ImageVideoBean imageVideoBean2) {
        if (imageVideoBean2.addTime <= 0) {
            return imageVideoBean1.addTime <= 0 ? 0 : 1;
        } else if (imageVideoBean1.addTime <= 0) {
            return -1;
        } else {
            return (int) (imageVideoBean2.addTime - imageVideoBean1.addTime);
        }
    }
}
