/*
 * Both fields are static and not final, so an assignment anywhere changes them for the whole
 * process.
 */
package dotcom.forestphotoframe.utility;

/**
 * The app's name and its link in the store, put in the text shared with an image.
 */
public class Utility {
    public static String app_name = "Forest Photo Frame";
    public static String package_name = "https://play.google.com/store/apps/details?id=dotcom.forestphotoframe";
}
