package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * STAND-IN for the Toasty library (es.dmoral:toasty, served by no reachable registry): its error and
 * warning toasts, as the app calls them, handed on to android.widget.Toast with the message as given
 * (no icon or colour). Default duration: Toast.LENGTH_SHORT.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, @StringRes int message, int duration) {
        return error(context, context.getString(message), duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
