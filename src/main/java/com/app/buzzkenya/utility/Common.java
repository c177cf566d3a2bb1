/*
 * Static helpers shared by the screens: a connectivity check, a single blocking progress dialog,
 * toasts, hiding the keyboard, and HTML cleanup. The dialog sits in one static field used by every
 * caller: showProgress does nothing while one is showing, and hideProgress dismisses it and clears
 * the field. AppTest resets that field by reflection before each test.
 */
package com.app.buzzkenya.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Common {

    /** The one blocking progress dialog; null while none shows. */
    private static ProgressDialog progress;

    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static void showProgress(Context ctx) {
        // A second call while loading keeps the first dialog instead of stacking another.
        if (isLoading(ctx)) {
            return;
        }
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        // Back cannot dismiss it; only hideProgress removes it.
        progress.setCancelable(false);
        progress.show();
    }

    /** Safe to call when nothing shows. */
    public static void hideProgress(Context ctx) {
        if (progress != null) {
            progress.dismiss();
            // Cleared so the next showProgress builds a new dialog for whichever context it is
            // given.
            progress = null;
        }
    }

    public static boolean isLoading(Context ctx) {
        return progress != null && progress.isShowing();
    }

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Readies a post's rendered HTML for Jsoup: "" for null, and the raw line breaks taken out.
     */
    public static String filterString(String html) {
        if (html == null) {
            return "";
        }
        // For example, "<p>a</p>\r\n<p>b</p>" becomes "<p>a</p><p>b</p>".
        return html.replace("\r", "").replace("\n", "");
    }
}
