/*
 * Wraps ProgressDialog creation, text updates and dismissal so UI code can call them without null
 * checks or try blocks. The show overloads build a non-cancelable dialog, display it and return
 * it, or return null if any step throws. dismiss and setText accept that null result, so a caller
 * can pass it on after a failed show without special handling.
 */
package com.melvetro.unisdk.channel.qihuimpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
    /**
     * Dismisses only a dialog that is showing and still has a window, and swallows any exception
     * from dismiss, so a second call, or one on a hidden dialog, does nothing.
     */
    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A null title or message leaves the current text as it is rather than clearing it.
     */
    public static void setText(ProgressDialog dialog, String title, String message) {
        if (dialog != null) {
            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message);
            }

        }
    }

    /**
     * Works like the three-argument setText, but also replaces the cancel listener when one is
     * given; a null listener keeps the existing one.
     */
    public static void setText(ProgressDialog dialog, String title, String message, DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            if (listener != null) {
                dialog.setOnCancelListener(listener);
            }

            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message);
            }

        }
    }

    public static ProgressDialog show(Context context, int titleId, int messageId) {
        ProgressDialog dialog;

        try {
            dialog = new ProgressDialog(context);
            dialog.setTitle(titleId);
            dialog.setMessage(context.getText(messageId));
            // Not cancelable, so the back key does not close the dialog; only dismiss or a call
            // from code removes it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }

    public static ProgressDialog show(Context context, int titleId, int messageId, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog;

        try {
            dialog = new ProgressDialog(context);
            dialog.setTitle(titleId);
            dialog.setMessage(context.getText(messageId));
            // Since the dialog is not cancelable, this listener runs only when code calls cancel
            // on the dialog, not when the user presses back.
            dialog.setCancelable(false);
            dialog.setOnCancelListener(listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }

    public static ProgressDialog show(Context context, String title, String message) {
        ProgressDialog dialog;

        try {
            dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }
}
