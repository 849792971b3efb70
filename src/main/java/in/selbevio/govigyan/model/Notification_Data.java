/*
 * Holds one notification's title, description and a third string, rts. The constructor fixes all
 * three, and rts is read through the getter spelled getRTS.
 */
package in.selbevio.govigyan.model;

public class Notification_Data {
    private String title;
    private String descri;
    private String rts;

    public Notification_Data(String title, String descri, String rts) {
        this.title = title;
        this.descri = descri;
        this.rts = rts;
    }

    public String getTitle() {
        return title;
    }

    public String getDescri() {
        return descri;
    }

    public String getRTS() {
        return rts;
    }
}
