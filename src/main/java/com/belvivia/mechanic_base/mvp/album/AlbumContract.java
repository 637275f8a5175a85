/*
 * Declares what an album screen must offer its presenter: sinks for the loaded media and folder
 * lists, plus the mode flags, loader manager and activity that AlbumPresenter uses to query device
 * media.
 */
package com.belvivia.mechanic_base.mvp.album;

import android.app.Activity;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.camera.Folder;
import com.belvivia.mechanic_base.bean.camera.ImageVideoBean;

import java.util.List;

public interface AlbumContract {
    interface View extends X3IBaseView {

        void showMediaList(List<ImageVideoBean> mediaList);

        void showFolderList(List<Folder> folders);

        /**
         * AlbumPresenter treats 1, 3 and 4 as image-only modes; 1 combined with isShowVideo 1
         * loads videos only.
         */
        int isAlbum();

        int isShowVideo();

        androidx.loader.app.LoaderManager getSupportManager();

        Activity getViewContext();

    }
}
