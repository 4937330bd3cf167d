/*
 * Declares one callback, removeBorder, that implementing classes must supply.
 */
package dotcom.forestphotoframe;

public interface OnTouch {
    public void removeBorder();
}
