package in.selbevio.govigyan.model;

/**
 * A spinner item: the spinner shows toString(), the name.
 */
public class StackHelperClass_old {
    private String stateName;
    private String code;
    private String group;
    private String groupName;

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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return stateName;
    }
}
