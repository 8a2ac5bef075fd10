package it.ralrito.satelliteview.activities;

import rx.functions.Action1;

class DownloadErrorAction implements Action1 {
    final MainActivity activity;

    DownloadErrorAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void handleError(Throwable throwable) {
        // The progress dialog is dismissed before the error dialog opens, so they never show
        // together.
        this.activity.dialog.dismiss();
        this.activity.alertDialog.show();
    }

    @Override
    public void call(Object obj) {
        handleError((Throwable) obj);
    }
}
