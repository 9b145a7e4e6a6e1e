// Stand-in for stark.common (not served): a tag resource item.
package stark.common.bean;

import java.io.Serializable;

public class StkResBean implements Serializable {
    private String name;
    private String thumbUrl;
    private String url;

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }
}
