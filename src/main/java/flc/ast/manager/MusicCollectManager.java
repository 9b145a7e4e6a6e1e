package flc.ast.manager;

import com.google.gson.reflect.TypeToken;
import com.stark.midi.lib.model.MidFileBean;

import java.util.List;

/**
 * Collected songs. IconCollectManager holds their icons in the same order, so a deleted song takes its icon along.
 */
public class MusicCollectManager extends CollectManager<MidFileBean> {
    public MusicCollectManager() {
        super("music_collect", new TypeToken<List<MidFileBean>>() {
        });
    }

    @Override
    protected void onDeleted(int index) {
        IconCollectManager iconManager = new IconCollectManager();
        List<Integer> icons = iconManager.getCollectList();
        if (index < icons.size()) {
            icons.remove(index);
            iconManager.save(icons);
        }
    }
}
