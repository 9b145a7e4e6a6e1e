/*
 * Keeps collected StkResBean items under the key essay_collect, apart from NoteCollectManager's
 * list of the same type.
 */
package flc.ast.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.bean.StkResBean;

public class EssayCollectManager extends CollectManager<StkResBean> {
    public EssayCollectManager() {
        super("essay_collect", new TypeToken<List<StkResBean>>() {
        });
    }
}
