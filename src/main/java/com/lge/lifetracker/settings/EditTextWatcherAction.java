/*
 * An Action0 that takes no input when run. It therefore carries its own EditText and TextWatcher,
 * fixed at creation through lambdaFactory$, and hands both to the static
 * ProfileActivity._lambda$null$1149 on each call.
 */
package com.lge.lifetracker.settings;

import android.text.TextWatcher;
import android.widget.EditText;

import rx.functions.Action0;

final class EditTextWatcherAction implements Action0 {
    private final EditText text;
    private final TextWatcher watcher;

    private EditTextWatcherAction(final EditText text, final TextWatcher watcher) {
        this.text = text;
        this.watcher = watcher;
    }

    private static Action0 newInstance(final EditText text, final TextWatcher watcher) {
        return new EditTextWatcherAction(text, watcher);
    }

    public static Action0 lambdaFactory$(final EditText text, final TextWatcher watcher) {
        return newInstance(text, watcher);
    }

    @Override
    public void call() {
        // A static call, so no activity instance is captured or needed. Only the pair stored at
        // creation is used.
        ProfileActivity._lambda$null$1149(text, watcher);
    }
}
