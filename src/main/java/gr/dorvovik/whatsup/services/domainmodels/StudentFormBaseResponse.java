/*
 * Holds a student-form reply: a success flag, a participant ID and errors in one of three shapes.
 * All three error fields map to the same errors key. StudentFormBaseResponseDeserializer sets at
 * most one of them, depending on whether the server sent a string, an array or a single object.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import gr.dorvovik.whatsup.models.StudentFormErrorModel;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class StudentFormBaseResponse {

    @SerializedName("errors")
    private StudentFormErrorModel errors;

    @SerializedName("errors")
    private ArrayList<StudentFormErrorModel> errorsList = new ArrayList<>();

    @SerializedName("errors")
    private String errorsString;

    /**
     * Stays 0, and status stays false, when the reply omits those keys, because the deserializer
     * skips their setters in that case.
     */
    @SerializedName("participantID")
    private int participantID;

    @SerializedName("status")
    private boolean status;

    public StudentFormErrorModel getErrors() {
        return errors;
    }

    public ArrayList<StudentFormErrorModel> getErrorsList() {
        return errorsList;
    }

    public String getErrorsString() {
        return errorsString;
    }

    public int getParticipantID() {
        return participantID;
    }

    public boolean isStatus() {
        return status;
    }

    public void setErrors(final StudentFormErrorModel pErrors) {
        errors = pErrors;
    }

    public void setErrorsList(final ArrayList<StudentFormErrorModel> pErrorsList) {
        errorsList = pErrorsList;
    }

    public void setErrorsString(final String pErrorsString) {
        errorsString = pErrorsString;
    }

    public void setParticipantID(final int pParticipantID) {
        participantID = pParticipantID;
    }

    public void setStatus(final boolean pStatus) {
        status = pStatus;
    }
}
