/*
 * Keeps collected StkResBean items under the key note_collect, apart from the essay list.
 */
package flc.ast.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.bean.StkResBean;

public class NoteCollectManager extends CollectManager<StkResBean> {
    public NoteCollectManager() {
        super("note_collect", new TypeToken<List<StkResBean>>() {
        });
    }
}
