/*
 * Shows a rationale dialog before a runtime permission request. newInstance puts everything the
 * dialog needs into the arguments bundle: the message and not-granted texts as string resource
 * ids, the permission names and the request code. The system keeps that bundle when it recreates
 * the fragment, and onCreateDialog reads everything back from it. OK passes the permissions and
 * code to ActivityCompat.requestPermissions, whose result goes to the host activity's
 * onRequestPermissionsResult.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * 申请权限前的说明对话框：确定后申请权限，取消则提示未获得权限
 */
public class ConfirmationDialogFragment extends DialogFragment {

    /**
     * These are the keys into the arguments bundle, and newInstance and onCreateDialog must use
     * the same ones.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_PERMISSIONS = "permissions";
    private static final String ARG_REQUEST_CODE = "request_code";
    private static final String ARG_NOT_GRANTED_MESSAGE = "not_granted_message";

    /**
     * Create the fragment through this factory, because onCreateDialog expects all four values in
     * its arguments.
     */
    public static ConfirmationDialogFragment newInstance(@StringRes int message, String[] permissions,
                                                         int requestCode, @StringRes int notGrantedMessage) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        args.putStringArray(ARG_PERMISSIONS, permissions);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_NOT_GRANTED_MESSAGE, notGrantedMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the button listeners can capture it.
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is looked up at click time, so the request goes to
                        // whichever activity hosts the fragment then.
                        ActivityCompat.requestPermissions(getActivity(), args.getStringArray(ARG_PERMISSIONS),
                                args.getInt(ARG_REQUEST_CODE));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A toast is the only effect of Cancel; no permission request is made, so
                        // the host receives no permission result.
                        Toast.makeText(getActivity(), args.getInt(ARG_NOT_GRANTED_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                })
                .create();
    }
}
