/*
 * Mutable spinner item that holds a name and a code. Both start unset and are filled through
 * setters after construction.
 */
package in.selbevio.govigyan.model;

/**
 * A spinner item: the spinner shows toString(), the name.
 */
public class StackHelperState {
    private String stateName;
    private String code;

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

    @Override
    public String toString() {
        // Returns null until setStateName is called, because the field starts unset.
        return stateName;
    }
}
