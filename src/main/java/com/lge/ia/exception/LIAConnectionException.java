package com.lge.ia.exception;

/**
 * 
 * LIAConnectionException is exception class for connection problems.
 * There are some causes of LIAConnectionException.
 * Error Causes are as follows.
 * <ul>
 *     1. the task SDK class does not exist or it has wrong name.</br>
 *     2. com.lge.ia APK does not existed.</br>
 *     3. the accessibility to the instance of the task SDK class is denied.</br>
 *     4. the constructor is wrong for instantiating the task SDK class.</br>
 *     5. the task SDK class fails to load.</br>
 *     6. the name of task manifest file is null.</br>
 *     7. the target service can not be started.</br>
 *     8. the target service can not be bound.</br>
 * </ul>
 */
public class LIAConnectionException extends Exception {
    /**
     * connection error types
     */
    public enum Type {
        /**
         * Each constant pairs a numeric code with the text that becomes the exception message.
         * Codes 1 to 8 follow the order of the causes in the class comment.
         */
        FAIL_TO_FIND_TASK_SDK_CLASS(1, "Can not find task SDK class. Please check that is included in the task jar file or not."),
        FAIL_TO_FIND_LIA_SERVICE(2, "Can not find LGIntelligentAgent(com.lge.ia) APK. Please check whether that is installed or not."),
        FAIL_TO_INSTANTIATE_TASK_SDK(3, "Can not instantiate(InstantiationException). Please check task SDK constructor is accessible."),
        FAIL_TO_FIND_TASK_SDK_CONSTRUCTOR(4, "Can not find Default Constructor of task SDK(IllegalAccessException)." +
                " Please check the default constructor of task SDK is visible or not."),
        FAIL_TO_LOAD_TASK_SDK_CLASS(5, "Can not load the task SDK class." +
                " Please check whether task SDK class is included in the jar file or not."),
        FAIL_TO_LOAD_MANIFEST_PACKAGE_NAME(6, "Can not load the manifest package name(which is null" +
                " or is not started with com.lge.ia.xxx)." +
                " Please check whether getManifestPackageName() method of the task SDK class is implemented."),
        FAIL_TO_START_SERVICE(7, "Can not start the target service(startService()=false)." +
            " Please check whether that task APK is appropriate for binding(installation? permission? ...)."),
        FAIL_TO_BIND_SERVICE(8, "Can not bind the target service(bindService()=false)." +
            " Please check whether that task APK is appropriate for binding(installation? permission? ...).");


        private int type;
        private String message;

        private Type(int type, String message) {
            this.type = type;
            this.message = message;
        }

        /**
         * This is private, but the enclosing exception class can still call it. Its constructor
         * below is the only reader.
         */
        private String getMessage() {
            return message;
        }
    }

    /**
     * Fixed serialization id. Keep it unchanged so serialized instances stay readable; it differs
     * from the sibling exceptions only in the last digit.
     */
    private static final long serialVersionUID = 6700697376100628771L;


    public LIAConnectionException() {
        super();
    }

    public LIAConnectionException(String message) {
        super(message);
    }

    /**
     * Only the localized message of e is kept. The cause is not chained, so getCause() returns
     * null and the original stack trace is lost.
     */
    public LIAConnectionException(Exception e) {
        super(e.getLocalizedMessage());
    }

    /**
     * Only the type's text is kept, not the Type itself, so catchers can tell causes apart only by
     * message text.
     */
    public LIAConnectionException(Type type) {
        super(type.getMessage());
    }
}
