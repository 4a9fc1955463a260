package fast.live.cricketscore.utilities;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import fast.live.cricketscore.R;
import fast.live.cricketscore.listeners.SimpleCallback;

/**
 * Dialogs shared by the screens.
 */
public class DialogUtils {
    /**
     * Asks for confirmation; "Yes" runs the callback, "No" only closes the dialog.
     */
    public static void showConfirmDialog(Context context, boolean cancelable, SimpleCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.confirm_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.confirm_yes, (dialog, which) -> callback.onComplete())
                .setNegativeButton(R.string.confirm_no, null)
                .show();
    }
}
