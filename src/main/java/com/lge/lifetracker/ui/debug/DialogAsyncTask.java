/*
 * Runs a repeated insertion job off the UI thread behind a horizontal progress dialog. The
 * listener's doInProgressing is called once per event with the same data object, and then
 * doInFinishedProgress is called once; both run on the worker thread. onPostExecute runs on the UI
 * thread and enables the dialog's OK button, which closes the owning activity.
 */
package com.lge.lifetracker.ui.debug;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

class DialogAsyncTask<T> extends AsyncTask<Void, Integer, Void> {

    private ProgressDialog mProgress;
    private final int mTotalNum;
    private final Context mContext;
    private final T mData;
    private final OnInsertDataTaskListener<T> mOnInsertDataTaskListener;

    public DialogAsyncTask(
        @NonNull Context context,
        @NonNull T data,
        final int totalNum,
        @NonNull OnInsertDataTaskListener<T> onInsertDataTaskListener
    ) {
        mContext = context;
        mData = data;
        mTotalNum = totalNum;
        mOnInsertDataTaskListener = onInsertDataTaskListener;
    }

    @Override
    protected void onPreExecute() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setTitle("Insert data...");
        mProgress.setMessage("wait");
        mProgress.setCancelable(false);
        mProgress.setProgress(0);
        // The context must be an Activity, because OK casts it in order to finish the screen.
        mProgress.setButton(ProgressDialog.BUTTON_NEUTRAL, mContext.getText(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            ((Activity) mContext).finish();
        });
        mProgress.show();
        // The button is looked up after show(), when the dialog has created it. It stays disabled
        // until onPostExecute enables it.
        mProgress.getButton(ProgressDialog.BUTTON_NEUTRAL).setEnabled(false);
    }

    @Override
    protected void onCancelled(Void result) {
        mProgress.dismiss();
    }

    @Override
    protected void onPostExecute(Void result) {
        mOnInsertDataTaskListener.onPostExecute();
        mProgress.setMessage("Insert success!!");
        mProgress.getButton(ProgressDialog.BUTTON_NEUTRAL).setEnabled(true);
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        mProgress.setProgress(values[0]);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mProgress.setMax(mTotalNum);

        for (int number = 0; number < mTotalNum; number++) {
            mOnInsertDataTaskListener.doInProgressing(mData);
            // After each event the zero-based index is reported, so the bar reads total-1 when the
            // loop ends. The final publishProgress then lifts it to the maximum, and with a total
            // of 0 the loop is skipped entirely.
            publishProgress(number);

            try {
                // Each event is followed by a 10 ms pause, so 500 events take at least 5 seconds.
                // An interrupt is only printed, and the loop continues.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mOnInsertDataTaskListener.doInFinishedProgress(mData);
        publishProgress(mTotalNum);
        return null;
    }
}
