/*
 * Holds an exam id with a course name, an icon image and a subject name. The constructor sets each
 * string once and the getters are the only way to read them.
 */
package in.selbevio.govigyan.model;

public class MokupData {
    private String examID;
    private String courseName;
    private String examIconImage;
    private String subjectName;

    /**
     * All four parameters are strings, so passing them in the wrong order still compiles; keep the
     * order id, course, icon, subject.
     */
    public MokupData(String examID, String courseName, String examIconImage, String subjectName) {
        this.examID = examID;
        this.courseName = courseName;
        this.examIconImage = examIconImage;
        this.subjectName = subjectName;
    }

    public String getExamID() {
        return examID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getExamIconImage() {
        return examIconImage;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
