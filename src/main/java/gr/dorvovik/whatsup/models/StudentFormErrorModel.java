package gr.dorvovik.whatsup.models;

/**
 * A validation error of the student form: the field it concerns and the server's message.
 */
public class StudentFormErrorModel {

    private String property_path;
    private String message;

    public StudentFormErrorModel() {
    }

    public StudentFormErrorModel(String property_path, String message) {
        this.property_path = property_path;
        this.message = message;
    }

    public String getProperty_path() {
        return property_path;
    }

    public void setProperty_path(String property_path) {
        this.property_path = property_path;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
