package com.lge.ia.common.type;

/**
 * Class define command type for {@link com.lge.ia.service.InteractionService.ICommand} implementation
 *
 * For other task command, please make new task constant and add it.
 *
 */
public class CommandType {
    /** None command */
    public static final int COMMAND_NONE = 0;

    /**
     * General Request Command.
     * This command can include all sort of service task or other control command.
     */
    public static final int COMMAND_REQUEST = COMMAND_NONE + 1;

    /** Request Command for Common application : Launch CAWidget Component */
    public static final int COMMAND_REQUEST_LAUNCHCAWIDGET = COMMAND_NONE + 2;

    /** Request Command for Common application : Add Service Component */
    public static final int COMMAND_REQUEST_CAWIDGETADDSERVICE = COMMAND_NONE + 3;

    /** Request Command for Common application : Request Phone call Component */
    public static final int COMMAND_REQUEST_PHONECALL = COMMAND_NONE + 4;

    /** Request Command for Common application : Request Task Disable Component */
    public static final int COMMAND_REQUEST_TASK_DISABLE = COMMAND_NONE + 5;


    /**
     * Functional Request Command. These command can't be registered by application user.
     * This command is only used for Interaction Middleware internally.
     */
    public static final int COMMAND_CHECKCONNECTED  = COMMAND_NONE + 10;
    /**
     * The internal commands are spaced ten apart (10, 20, 40). This keeps them clear of the
     * request commands 1 to 5.
     */
    public static final int COMMAND_REQUESTSYNC     = COMMAND_NONE + 20;

    public static final int COMMAND_ACTIVATE_LIA_SERVICE     = COMMAND_NONE + 40;

    /**
     * Task-defined commands start at 100, above every built-in value here, so a skin's own command
     * numbers do not overlap them.
     */
    public static final int COMMAND_TASK_DEFINED    = COMMAND_NONE + 100;


    /** Command Data BundleKey for {@link com.lge.ia.service.InteractionService.ICommand} into */
    public static final String TYPE_KEY = "CommandType";
    /**
     * The key names differ from those of the other type classes, so several of them can sit in one
     * Bundle without overwriting each other.
     */
    public static final String DATA_KEY = "CommandData";

}
