/*
 * Holds one exam's id, name, icon image, description and free flag as strings. The constructor
 * sets all five once and the getters return them unchanged.
 */
package in.selbevio.govigyan.model;

public class Exam_Data {
    private String examID;
    private String examName;
    private String examIconImage;
    private String examDescription;
    /**
     * The free flag is kept as the raw string it was given and is never parsed into a boolean.
     */
    private String isExamFree;

    public Exam_Data(String examID, String examName, String examIconImage, String examDescription, String isExamFree) {
        this.examID = examID;
        this.examName = examName;
        this.examIconImage = examIconImage;
        this.examDescription = examDescription;
        this.isExamFree = isExamFree;
    }

    public String getExamID() {
        return examID;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamIconImage() {
        return examIconImage;
    }

    public String getExamDescription() {
        return examDescription;
    }

    /**
     * The getter is spelled getisExamFree, with a lower-case i, and callers must use exactly that
     * name.
     */
    public String getisExamFree() {
        return isExamFree;
    }
}
