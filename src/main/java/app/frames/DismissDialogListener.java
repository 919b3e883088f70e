/*
 * Dismisses without cancelling, so only an OnDismissListener runs, never an OnCancelListener; the
 * button pressed is ignored.
 */
package app.frames;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses its dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
