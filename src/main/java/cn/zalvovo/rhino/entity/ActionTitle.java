package cn.zalvovo.rhino.entity;

/**
 * Title shown in the general_top_layout* title bars (binding variable actionTitle).
 */
public class ActionTitle {
    private String title;

    /**
     * The title is fixed at construction because there is no setter.
     */
    public ActionTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
