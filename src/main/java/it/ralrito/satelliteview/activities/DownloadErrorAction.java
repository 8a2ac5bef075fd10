/*
 * RxJava error callback for an image download: it replaces the activity's progress dialog with its
 * prepared alert dialog, without inspecting the throwable.
 */
package it.ralrito.satelliteview.activities;

import rx.functions.Action1;

class DownloadErrorAction implements Action1<Throwable> {
    final MainActivity activity;

    DownloadErrorAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void handleError(Throwable throwable) {
        this.activity.dialog.dismiss();
        this.activity.alertDialog.show();
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }
}
