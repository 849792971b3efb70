/*
 * Holds one course's id, icon image and name as strings. The constructor sets them once and the
 * getters read them back; nothing changes them afterwards.
 */
package in.selbevio.govigyan.model;

public class Course_Data {
    private String courseID;
    private String courseIconImage;
    private String courseName;

    public Course_Data(String courseID, String courseIconImage, String courseName) {
        this.courseID = courseID;
        this.courseIconImage = courseIconImage;
        this.courseName = courseName;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseIconImage() {
        return courseIconImage;
    }

    public String getCourseName() {
        return courseName;
    }
}
