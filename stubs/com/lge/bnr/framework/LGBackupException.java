// Stand-in for the LG backup framework's LGBackupException (com.lge.bnr.framework, device framework, not served).
package com.lge.bnr.framework;

public class LGBackupException extends Exception {
    public enum ErrorCode {
        CANCELED(100), IO_ERROR(300);

        private final int mValue;

        ErrorCode(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    private final ErrorCode mErrorCode;

    public LGBackupException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.name(), cause);
        mErrorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }
}
