/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package dotcom.forestphotoframe;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="dotcom.forestphotoframe.permission.C2D_MESSAGE";
    }
}
