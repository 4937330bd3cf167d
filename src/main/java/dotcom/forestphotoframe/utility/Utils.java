/*
 * Every field is static and mutable, so its value outlives each screen; the three lists hold one
 * app per index and keep their entries until cleared.
 */
package dotcom.forestphotoframe.utility;

import java.util.ArrayList;

/**
 * This app's id on the more-apps server, and the other apps fetched from it, kept for the app's life.
 */
public class Utils {
    public static String app_id = "101";
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
}
