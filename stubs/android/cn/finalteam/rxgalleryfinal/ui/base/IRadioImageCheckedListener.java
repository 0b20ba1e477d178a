// Stand-in for RxGalleryFinal's cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener:
// cropAfter gets the cropped picture as a java.io.File; isActivityFinish says whether the picker
// closes afterwards.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    void cropAfter(Object t);

    boolean isActivityFinish();
}
