/*
 * Builds one info line per task or service state change, in the form "[Log Tracer - <item text>]
 * <tag>...... <state>", and passes it to Log.i under the tag "LogTracer". Item supplies the
 * bracketed header and State supplies the trailing word.
 */
package com.lge.ia.util;

/**
 *
 * For tracing task or service state.
 */
public class LogTracer {

    private static final String TAG = "LogTracer";

    public enum Item {
        TaskTransition ("Task State Transition"),
        ServiceTransition ("Service State Transition");

        private String prefix;

        Item(String data) {
            this.prefix = data;
        }

        private String getPrefix() {
            StringBuilder temp = new StringBuilder();
            temp.append("[").append(PREFIX).append(" - ").append(this.prefix).append("] ");
            return temp.toString();
        }
    }

    public enum State {
        None,
        Call,
        Request,
        Try,
        Wait,
        Start,
        Finish,
        Success,
        Fail,
    }

    private static final String PREFIX = "Log Tracer";

    private static String getSuffix(State state) {
        // A null state or State.None leaves only the dots, with no state name after them.
        return (state == null || state.equals(State.None))
                ? "...... " : "...... " + state.name();
    }

    public static void display(Item itemName, String tag, State state) {
        StringBuilder msg = new StringBuilder();
        // For example, TaskTransition with tag "Sync" and State.Start gives "[Log Tracer - Task
        // State Transition] Sync...... Start".
        msg.append(itemName.getPrefix()).append(tag).append(getSuffix(state));
        Log.i(TAG, msg.toString());
    }
}
