/*
 * Describes one media folder: its name, its path, a cover item and the ImageVideoBean items inside
 * it.
 */
package com.belvivia.mechanic_base.bean.camera;

import java.util.List;

/**
 * 存储图片的文件夹信息的类
 */
public class Folder {
    public String name;//当前文件夹的名字
    public String path;//当前文件夹对应的路径
    public ImageVideoBean cover;//封面
    public List<ImageVideoBean> images;

    /**
     * Two Folders are equal when their paths match ignoring case, so /A and /a count as one. If
     * the cast fails, the ClassCastException is printed and Object identity decides instead.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
