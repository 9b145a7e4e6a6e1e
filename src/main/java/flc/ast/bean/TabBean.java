/*
 * Pairs a tab's display name with the resource id of its icon.
 */
package flc.ast.bean;

public class TabBean {
    public String name;
    public int iconRes;

    public TabBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
