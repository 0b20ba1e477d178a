// Stand-in for RxGalleryFinal's cn.finalteam.rxgalleryfinal.bean.MediaBean: the chosen picture.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
