package in.selbevio.govigyan.model;

/**
 * A spinner item: the spinner shows toString(), the name.
 */
public class StackHelper_Area {
    private String stateName;
    private String code;
    private String examname;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    @Override
    public String toString() {
        return stateName;
    }
}
