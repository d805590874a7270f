/*
 * Generic mutable holder for a query result: an int token plus a single value, a list of values,
 * or both, all filled in through setters. Equality and hashing look only at the value and the
 * list, never at the token, so results with different tokens but the same data compare equal.
 */
package com.lge.lifetracker.layer.eventtype.querydata;

import java.util.Arrays;
import java.util.List;

public class EventTypeData <T> {
    private int mToken;
    private T mData;
    private List<T> mListData;

    /**
     * Package-private, so only code in this package, including the subclasses' implicit
     * constructors, can create instances.
     */
    EventTypeData() {

    }

    public int getToken() {
        return mToken;
    }

    public void setToken(int token) {
        this.mToken = token;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public List<T> getListData() {
        return mListData;
    }

    public void setListData(List<T> listData) {
        this.mListData = listData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventTypeData)) return false;

        EventTypeData<?> that = (EventTypeData<?>) o;

        if (mData != null ? !mData.equals(that.mData) : that.mData != null) return false;
        // When both lists exist they are compared element by element as arrays, with nested arrays
        // compared deeply.
        if (mListData != null && that.mListData != null && !Arrays.deepEquals(mListData.toArray(), that.mListData.toArray())) return false;
        // Lists must be both null or both present, so a null list never equals an empty one.
        return !(mListData == null ^ that.mListData == null);

    }

    @Override
    public int hashCode() {
        int result = mData != null ? mData.hashCode() : 0;
        // Result is 31 times the data hash plus the list's deep hash; null data and a null list
        // give 0.
        result = 31 * result + (mListData != null ? Arrays.deepHashCode(mListData.toArray()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EventTypeData{" +
                "mToken=" + mToken +
                ", mData=" + mData +
                ", mListData=" + mListData +
                '}';
    }
}
