package com.lge.emp;

import java.util.Locale;

/**
 * Exception class for EMP.
 */
public class EmpException extends Exception {
    private final String TAG = EmpException.class.getSimpleName();
    private final int mErrorCode;

    /**
     * Constructor
     *
     * @param errorCode The error code.
     */
    public EmpException(int errorCode) {
        // The message is fixed when the exception is built, and getErrorMessage returns that same
        // text.
        super(ErrorCode.getErrorMessage(errorCode));

        mErrorCode = errorCode;
    }

    /**
     * Get the Error code.
     *
     * @return Error code.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Get the Error message.
     *
     * @return Error message.
     */
    public String getErrorMessage() {
        return super.getMessage();
    }

    /**
     * Get the Error information.
     *
     * @return Error information
     */
    @Override
    public String toString() {
        // Locale.getDefault() formats %d, so the digits of the code follow the device locale.
        return String.format(Locale.getDefault(),
                             "{errorCode: %d, errorMessage:%s}",
                             mErrorCode,
                             super.getMessage());
    }
}
