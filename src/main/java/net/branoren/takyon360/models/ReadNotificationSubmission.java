/*
 * A request body built with setters and sent as the JSON from toString; string fields left unset
 * are left out of it.
 */
package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * Marks one notification read: ModuleCode is its Type, ProcessId its Id.
 */
public class ReadNotificationSubmission {

    private String ModuleCode;
    private String UserId;
    /**
     * A notification's Id is text, so it must be parsed to an int before setting it here; if left
     * unset, it is sent as 0.
     */
    private int ProcessId;

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setProcessId(int processId) {
        ProcessId = processId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
