package in.selbevio.govigyan.model;

/**
 * A spinner item, shown by its name as StackHelperState is.
 */
public class StackHelperClass_old extends StackHelperState {
    private String group;
    private String groupName;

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
}
