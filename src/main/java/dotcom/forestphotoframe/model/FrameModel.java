/*
 * Holds two resource ids fixed at construction, since no method changes them; neither is checked
 * to name a real resource.
 */
package dotcom.forestphotoframe.model;

/**
 * One frame of the strip: the mipmap id of its thumbnail and of the frame drawn over the photo.
 */
public class FrameModel {
    private int thumbId;
    private int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
