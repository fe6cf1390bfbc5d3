package net.branoren.takyon360.models;

import com.google.gson.Gson;

/**
 * The server's answer to a request that changes something: StatusCode 1 is success, any other
 * code comes with the reason in StatusMessage.
 */
public class GenericResponse {

    private int StatusCode;
    private String StatusMessage;

    public static GenericResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, GenericResponse.class);
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }
}
