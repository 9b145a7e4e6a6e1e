/*
 * Keeps nothing in memory. Each call reads the whole list back from SPUtil under the subclass's
 * key, changes it, and writes it all again. Subclasses supply the key and a TypeToken for the
 * element type, and may override onDeleted to react to a removal at its former index.
 */
package flc.ast.manager;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.SPUtil;

/**
 * A list of collected items kept across restarts as JSON in SPUtil. Items are compared by their JSON, so a
 * copy read back from storage matches the item it was saved from.
 */
public abstract class CollectManager<T> {
    private static final Gson GSON = new Gson();
    private final String mKey;
    private final TypeToken<List<T>> mType;

    protected CollectManager(String key, TypeToken<List<T>> type) {
        mKey = key;
        mType = type;
    }

    public List<T> getCollectList() {
        // With nothing stored, the default "[]" parses to an empty list; the null check covers a
        // stored value that Gson reads as null.
        List<T> list = GSON.fromJson(SPUtil.getString(Utils.getApp(), mKey, "[]"), mType.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isCollect(T item) {
        return indexOf(getCollectList(), item) >= 0;
    }

    public void add(T item) {
        List<T> list = getCollectList();
        // Adding an item that is already present by JSON does nothing, so the list holds no
        // duplicates.
        if (indexOf(list, item) < 0) {
            list.add(item);
            save(list);
        }
    }

    public void del(T item) {
        List<T> list = getCollectList();
        int index = indexOf(list, item);
        if (index >= 0) {
            list.remove(index);
            save(list);
            // Called after saving, with the position the item had, so a parallel list such as the
            // song icons can drop the same position.
            onDeleted(index);
        }
    }

    protected void onDeleted(int index) {
    }

    protected void save(List<T> list) {
        SPUtil.putString(Utils.getApp(), mKey, GSON.toJson(list));
    }

    private int indexOf(List<T> list, T item) {
        String json = GSON.toJson(item);
        for (int i = 0; i < list.size(); i++) {
            if (json.equals(GSON.toJson(list.get(i)))) return i;
        }
        return -1;
    }
}
