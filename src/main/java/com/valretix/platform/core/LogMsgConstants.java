package com.valretix.platform.core;

/**
 * Log messages shared by the platform adapters.
 */
public class LogMsgConstants {

    public static String getParameterEmptyLogger(String parameterName) {
        return "parameter " + parameterName + " is empty, recheck the aggregation config of the block";
    }
}
