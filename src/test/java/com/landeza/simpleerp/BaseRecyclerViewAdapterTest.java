/*
 * Checks that BaseRecyclerViewAdapter updates its list and fires the matching RecyclerView
 * observer event for each edit. It uses a minimal String adapter and an observer that logs each
 * event as text.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.simpleerp.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewAdapterTest {

    /**
     * Only getItemCount does real work here; no views are created because no RecyclerView is
     * attached.
     */
    static class Names extends BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return dataLists.size();
        }
    }

    @Test
    public void eachChangeUpdatesTheListAndNotifiesItsRange() {
        Names adapter = new Names();
        List<String> events = new ArrayList<>();
        // Each callback records its kind and start position, so the order and target of every
        // notification can be compared as one list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("insert " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                events.add("remove " + positionStart);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("change " + positionStart);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                events.add("move " + fromPosition + " " + toPosition);
            }
        });

        // Trace: A,B,C; adding D at position 3 gives A,B,C,D; removing B at 1 gives A,C,D;
        // replacing A at 0 gives A2,C,D; moving 0 to 2 gives C,D,A2.
        adapter.setDataLists(Arrays.asList("A", "B", "C"));
        adapter.add("D");
        adapter.remove("B");
        adapter.replace("A", "A2");
        adapter.move(0, 2);

        assertEquals(Arrays.asList("C", "D", "A2"), adapter.getDataLists());
        // setDataLists reports a full change, not a range insert.
        assertEquals(Arrays.asList("all", "insert 3", "remove 1", "change 0", "move 0 2"), events);
    }
}
