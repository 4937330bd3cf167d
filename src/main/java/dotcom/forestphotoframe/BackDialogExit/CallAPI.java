/*
 * Sends one blocking GET per call, to the base URL plus the given path, and reports the outcome
 * only through a ResultCallBack, never by a return value or a thrown exception.
 */
package dotcom.forestphotoframe.BackDialogExit;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Calls the more-apps server on the caller's thread, at the system property callapi.base or this
 * machine's port 8000, where its stand-in listens.
 */
public class CallAPI {

    /**
     * Exactly one of these methods runs per callGet, on the thread that called it.
     */
    public interface ResultCallBack {
        void onSuccess(int responseCode, String strResponse);

        void onFailure(int responseCode, String strResponse);
    }

    /** A 2xx answer goes to onSuccess, any other or none (code -1) to onFailure; param and flag are unused. */
    public static void callGet(String param, String path, boolean flag, ResultCallBack callBack) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("callapi.base", "http://localhost:8000/") + path).openConnection();
            // getResponseCode sends the request and waits for the reply; a refused connection
            // throws here and goes to the catch.
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 200 / 100 = 2 is a success, while 404 /
            // 100 = 4 goes to onFailure with the server's message.
            if (code / 100 != 2) {
                callBack.onFailure(code, connection.getResponseMessage());
                return;
            }
            // The \\A delimiter makes the first token the whole body; an empty body has no token,
            // so it is passed as an empty string.
            Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            callBack.onSuccess(code, body.hasNext() ? body.next() : "");
        } catch (IOException e) {
            // A read failure after a 2xx code also ends up here, so it too reports -1 and not the
            // code that was already received.
            callBack.onFailure(-1, e.toString());
        }
    }
}
