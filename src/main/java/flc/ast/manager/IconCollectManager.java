package flc.ast.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The icon shown for each collected song, in MusicCollectManager's order. Icons may repeat; one is added only
 * while fewer icons than songs are kept, so the two lists stay in step.
 */
public class IconCollectManager extends CollectManager<Integer> {
    public IconCollectManager() {
        super("icon_collect", new TypeToken<List<Integer>>() {
        });
    }

    @Override
    public void add(Integer icon) {
        List<Integer> icons = getCollectList();
        if (icons.size() < new MusicCollectManager().getCollectList().size()) {
            icons.add(icon);
            save(icons);
        }
    }
}
