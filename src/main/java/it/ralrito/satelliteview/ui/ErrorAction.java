/*
 * Error callback for every image-loading stream. It logs the failure, hides the fragment's
 * progress dialog and shows its error dialog, which offers a retry or exit.
 */
package it.ralrito.satelliteview.ui;

import android.util.Log;

import rx.functions.Action1;

class ErrorAction implements Action1<Throwable> {


    final SatelliteFragment fragment;

    ErrorAction(SatelliteFragment fragment) {
        this.fragment = fragment;
    }

    public void showError(Throwable error){
        Log.e("SATELLITE_VIEW", "Errore nella richiesta", error);
        fragment.progressDialog.dismiss();
        fragment.errorDialog.show();
    }

    @Override
    public void call(Throwable error) {
        showError(error);
    }
}
