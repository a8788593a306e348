/*
 * Shows one-shot SweetAlert dialogs for success, error, warning and model results. Two further
 * variants close the activity once the user confirms. Each method builds, fills and shows its
 * dialog in one chain and returns at once, without waiting for the user.
 */
package brareria.satuteam.libGlobal;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import brareria.satuteam.activity.base0Activity;
import brareria.satuteam.model.mModel;

public class libMessage {
    /**
     * Chooses by model.Status(): false gives a warning dialog and true a success dialog, both
     * titled model.dialog and showing model.message.
     */
    public static void showAlert(Context cur_ui, mModel model){
        if(!model.Status()){
            new SweetAlertDialog(cur_ui, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(model.dialog)
                    .setContentText(model.message)
                    .show();
        }else{
            new SweetAlertDialog(cur_ui, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(model.dialog)
                    .setContentText(model.message)
                    .show();
        }
    }
    public static void showAlertSuccess(Context cur_ui, String title_seting, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title_seting)
                .setContentText(message)
                .show();
    }
    public static void showAlertError(Context cur_ui, String title_seting, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.ERROR_TYPE)
        .setTitleText(title_seting)
        .setContentText(message)
        .show();
    }

    /**
     * Uses the warning style, the same look as a failed showAlert.
     */
    public static void showAlertInformation(Context cur_ui, String head, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(head)
                .setContentText(message)
                .show();
    }

    /**
     * Chosen over the Context overload whenever the argument's static type is base0Activity; the
     * dialog it shows is identical.
     */
    public static void showAlertInformation(base0Activity cur_ui, String head, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(head)
                .setContentText(message)
                .show();
    }

    public static void showAlertErrorAndExit(final base0Activity cur_ui, String confirm,String title_seting, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.ERROR_TYPE)
        .setTitleText(title_seting)
        .setContentText(message)
        .setConfirmText(confirm)
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // The activity finishes only through the confirm button, after the dialog starts
                // its dismiss animation.
                sDialog.dismissWithAnimation();
                cur_ui.finish();
            }
        })
        .show();
    }

    /**
     * The same flow as showAlertErrorAndExit, in the success style.
     */
    public static void showAlertSuccessAndExit(final base0Activity cur_ui, String confirm, String title_seting, String message){
        new SweetAlertDialog(cur_ui, SweetAlertDialog.SUCCESS_TYPE)
        .setTitleText(title_seting)
        .setContentText(message)
        .setConfirmText(confirm)
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                cur_ui.finish();
            }
        })
        .show();
    }


}
