/*
 * Holds one photo's name, path, source marker and serial value as plain fields filled through
 * setters; the adapters decide how to load the photo from imgPath and the imgSize marker.
 */
package com.fenvatec.yp_zbb.zbb.entity;

/**
 * 一张照片（本地库 Image_LianLuoDan 的一行，见 sqlite/ImageSqlite_zlgl_tu）
 */
public class ImageEntity {
    private String imgName; // 图片名
    private String imgPath; // 图片路径（本地文件路径，或服务器上的相对路径）
    private String imgSize; // 来源标记：拍照的为 "q"，服务器带过来的为 "服务器"
    private String xuHao;   // 序号（拍照的存图片的 Base64）

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgSize() {
        return imgSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getXuHao() {
        return xuHao;
    }

    public void setXuHao(String xuHao) {
        this.xuHao = xuHao;
    }
}
