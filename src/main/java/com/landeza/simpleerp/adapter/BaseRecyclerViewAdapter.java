/*
 * Generic RecyclerView adapter that keeps items in a list and pairs each edit with the matching
 * change notification, so the view updates without the subclass doing it. Subclasses still supply
 * the item count, view holders and binding.
 */
package com.landeza.simpleerp.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * 数据列表
     */
    protected List<T> dataLists;

    public BaseRecyclerViewAdapter() {
        // Starts with an empty ArrayList, so add and clear work before any data is set.
        this(new ArrayList<T>());
    }

    public BaseRecyclerViewAdapter(List<T> dataLists) {
        this.dataLists = dataLists;
    }

    public T getItem(int position) {
        return dataLists.get(position);
    }

    public List<T> getDataLists(){
        return dataLists;
    }

    /*===================== datas modify ↓ =======================*/

    public void setDataLists(List<T> datas) {
        // Clears in place, so the list given to the constructor stays the backing list. Null or
        // empty input leaves the adapter empty. The input is copied first, as it may be that list.
        if (datas != null) datas = new ArrayList<T>(datas);
        dataLists.clear();
        if (datas != null && !datas.isEmpty()) {
            dataLists.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    public void add(T data) {
        add(dataLists.size(), data);
    }

    public void add(int position, T data) {
        // Single inserts and removals send item-level notifications, which let the list animate;
        // bulk adds refresh everything.
        dataLists.add(position, data);
        this.notifyItemInserted(position);
    }

    public void addAll(List<T> datas) {
        dataLists.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addAll(int position, List<T> datas) {
        dataLists.addAll(position, datas);
        this.notifyDataSetChanged();
    }

    public void remove(int position) {
        dataLists.remove(position);
        this.notifyItemRemoved(position);
    }

    public void remove(T data) {
        // An item not in the list gives index -1, which the list's remove rejects with an
        // exception.
        remove(dataLists.indexOf(data));
    }

    public void replace(int position, T newData) {
        dataLists.set(position, newData);
        this.notifyItemChanged(position);
    }

    public void replace(T oldData, T newData) {
        replace(dataLists.indexOf(oldData), newData);
    }

    public void move(int fromPosition, int toPosition) {
        // Indexes refer to the list before the move: [A,B,C,D] with move(0,2) removes A giving
        // [B,C,D], then inserts it at 2 giving [B,C,A,D].
        dataLists.add(toPosition, dataLists.remove(fromPosition));
        this.notifyItemMoved(fromPosition, toPosition);
    }

    public void clear() {
        dataLists.clear();
        this.notifyDataSetChanged();
    }
}
