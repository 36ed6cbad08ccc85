/*
 * Shows a dialog with a centered custom title, a message whose link spans respond to taps, and one
 * accept button, and reports a press of that button to the listener given through setListener.
 * onCreateDialog builds the AlertDialog with this fragment as the button's click handler. onStart
 * then restyles the message and button views and, on KitKat and later, sets immersive flags on the
 * dialog's window. With no listener set, pressing accept only closes the dialog.
 */
package com.jalnoza.seabattle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AcceptPopup extends DialogFragment implements DialogInterface.OnClickListener {
    public static String keyAccept = "accept_terms_of_use_and_privacy_policy_of_jalnoza";
    /**
     * Stays null until setListener is called; onClick checks for null, so the dialog also works
     * without one.
     */
    private IAcceptPopupListener listener;

    public interface IAcceptPopupListener {
        void onPositiveClick();
    }
    public void setListener(IAcceptPopupListener listener){
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        TextView titleView = new TextView(getActivity());
        titleView.setText(R.string.title);
        // Padding is in pixels, while the size at 34 is in scaled pixels, the TextView default
        // unit.
        titleView.setPadding(15, 15, 15, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF33B5E5);
        titleView.setTextSize(25);
        Dialog popup = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setCustomTitle(titleView)
                .setMessage(R.string.content)
                .setPositiveButton(R.string.accept, this)
                .create();
        return popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        if (which == DialogInterface.BUTTON_POSITIVE && listener != null){
            listener.onPositiveClick();
        }
    }

    @Override
    public void onStart(){
        // super.onStart shows the dialog, and only after that do the AlertDialog's message and
        // button views exist to be found. The null checks skip the styling if a view is absent.
        super.onStart();
        // Content
        TextView message = getDialog().findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setGravity(Gravity.CENTER);
            message.setPadding(30, 30, 30, 30);
        }

        // Accept button
        Button button = getDialog().findViewById(android.R.id.button1);
        if(button != null){
            button.setTextSize(20);
            button.setTextColor(0xFFFFFFFF);
            button.setBackgroundColor(0xFF33B5E5);
        }

        // System UI hide
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getDialog().getWindow().getDecorView();
            if (decorView != null) {
                // The flags go on the dialog's own window, so the status and navigation bars are
                // hidden while it has focus; sticky immersive mode lets them appear briefly on a
                // swipe and hide again.
                int systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog){
        super.onCancel(dialog);
    }
}
