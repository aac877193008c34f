/*
 * Copies a StudentFormBaseResponse field by field into a new instance, skipping values that count
 * as unset; a null source yields a fresh default instance.
 */
package app.mapper;

import gr.dorvovik.whatsup.services.domainmodels.StudentFormBaseResponse;

import app.util3.CollectionUtils;

public class StudentFormBaseCopier {

    public static StudentFormBaseResponse copyStudentFormBase(StudentFormBaseResponse studentFormBase) {
        StudentFormBaseResponse domainModel = new StudentFormBaseResponse();
        if (studentFormBase == null) return domainModel;
        domainModel.setStatus(studentFormBase.isStatus());
        // A participant ID of zero is treated as absent and leaves the new instance's default in
        // place.
        if (studentFormBase.getParticipantID() != 0) {
            domainModel.setParticipantID(studentFormBase.getParticipantID());
        }
        if (studentFormBase.getErrorsString() != null) {
            domainModel.setErrorsString(studentFormBase.getErrorsString());
        }
        if (studentFormBase.getErrors() != null) {
            domainModel.setErrors(studentFormBase.getErrors());
        }
        // The errors list is copied only when CollectionUtils.isNotEmpty reports it non-empty, so
        // an empty source list is not carried over.
        if (CollectionUtils.isNotEmpty(studentFormBase.getErrorsList())) {
            domainModel.setErrorsList(studentFormBase.getErrorsList());
        }

        return domainModel;
    }
}
