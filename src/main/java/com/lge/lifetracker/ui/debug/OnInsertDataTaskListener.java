/*
 * Callback contract for a data-insert task: progress values, finished-progress values and
 * completion.
 */
package com.lge.lifetracker.ui.debug;

interface OnInsertDataTaskListener<T> {
    public void doInProgressing(T value);
    public void doInFinishedProgress(T value);
    public void onPostExecute();
}
