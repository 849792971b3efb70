package in.selbevio.govigyan.model;

/**
 * A spinner item, shown by its name as StackHelperState is.
 */
public class StackHelper_Area extends StackHelperState {
    private String examname;

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }
}
