/*
 * Holds one subject's id, course name, icon image, description and an rts string. The constructor
 * fixes all five, and the getters read them back with no way to change them afterwards.
 */
package in.selbevio.govigyan.model;

public class Subject_Data {
    private String subjectID;
    private String courseName;
    private String subjectIconImage;
    private String subjectDescription;
    private String rts;

    /**
     * All five parameters are strings, so swapping two of them compiles silently; keep the order
     * id, course, icon, description, rts.
     */
    public Subject_Data(String subjectID, String courseName, String subjectIconImage, String subjectDescription, String rts) {
        this.subjectID = subjectID;
        this.courseName = courseName;
        this.subjectIconImage = subjectIconImage;
        this.subjectDescription = subjectDescription;
        this.rts = rts;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectIconImage() {
        return subjectIconImage;
    }

    public String getSubjectDescription() {
        return subjectDescription;
    }

    public String getRTS() {
        return rts;
    }
}
