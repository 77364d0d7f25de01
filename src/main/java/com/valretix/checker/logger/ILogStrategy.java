package com.valretix.checker.logger;

/**
 * How the check-mode log view keeps its records.
 */
public interface ILogStrategy {

    /**
     * Drops the kept records; called when the user clears the log.
     */
    void clear();
}
