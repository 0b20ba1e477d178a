// Stand-in for uCrop's com.yalantis.ucrop.model.AspectRatio: a crop aspect ratio x:y (the title
// the app passes is not shown anywhere here).
package com.yalantis.ucrop.model;

public class AspectRatio {

    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }
}
