/*
 * Represents one picture or video file by its path, an add time, a second time value that setTime
 * can change later, and a selection flag.
 */
package com.belvivia.mechanic_base.bean.camera;

/**
 * @des 图片、视频Bean
 */
public class ImageVideoBean {

    //文件路径、添加时间
    public String path;
    public long addTime;
    public long time;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean isSelect;

    public void setTime(long time) {
        this.time = time;
    }

    public ImageVideoBean(String path, long addTime, long time) {
        this.path = path;
        this.addTime = addTime;
        this.time = time;
    }

    /**
     * Compares paths ignoring case, so /x.jpg and /X.JPG are equal whatever their times or
     * selection. An argument of another class throws ClassCastException, which is printed before
     * falling back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageVideoBean other = (ImageVideoBean) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "ImageVideoBean{" +
                "path='" + path + '\'' +
                ", addTime=" + addTime +
                ", time=" + time +
                ", isSelect=" + isSelect +
                '}';
    }
}
