/*
 * Declares the contract for a gallery title bar. View lists the display callbacks: the group
 * selection pop, folder or photo mode with their lists, native or online panorama content, and the
 * panorama group. Action lists selection entry points whose names pair with those callbacks. No
 * behaviour is defined here; implementers decide how a selection leads to a display call.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import java.util.List;

public interface CommonTitleConstract {

    interface View {

        /**
         * 显示导航分组，如原生全景、在线全景
         */
        void showGroupSelectPop();

        /**
         * 显示文件夹模式视图
         * @param folderList
         */
        void showFolderMode(List folderList);

        /**
         * 显示图片模式视图
         * @param photoList
         */
        void showPhotoMode(List photoList);

        /**
         * 显示原生图片内容
         */
        void showNativePanaroma();

        /**
         * 显示在线图片内容
         */
        void showOnlinePanaroma();

        /**
         * 显示全景分组
         */
        void showPanaromaGroup();

    }

    interface Action {

        /**
         * 选择原生全景、在线全景组
         */
        void selectGroup();

        /**
         * 选择文件夹模式
         */
        void selectFolderMode();

        /**
         * 选择图片模式
         */
        void selectPhotoMode();

        /**
         * 选择原生全景分组
         */
        void selectNativePanaroma();

        /**
         * 选择在线全景分组
         */
        void selectOnlinePanaroma();


        /**
         * 选择图片分组
         */
        void selectPanaromaGroup();

    }

}
