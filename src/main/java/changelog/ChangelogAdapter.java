/*
 * Feeds a RecyclerView from a list of ChangelogItem rows, using each item's RowType ordinal as its
 * view type. Creating and binding view holders is handed to the builder's renderer, which also
 * receives this adapter, the context and the builder. replaceRange splices a list in place of one
 * row and sends matching notifications, while setRows swaps the whole list.
 */
package changelog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import changelog.ChangelogBuilder;
import changelogapi.ChangelogItem;
import changelogitems.HeaderItem;
import changelogitems.MoreItem;
import changelogitems.RowItem;

public class ChangelogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference without copying, so replaceRange also changes the list the caller passed
     * in.
     */
    private List<ChangelogItem> rows;
    private final ChangelogBuilder builder;
    /**
     * Created once from the context and reused for every view holder.
     */
    private LayoutInflater inflater;

    public ChangelogAdapter(Context context, ChangelogBuilder builder, List<ChangelogItem> rows) {
        this.context = context;
        this.builder = builder;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each constant's ordinal is the integer view type, and getItemViewType and onCreateViewHolder
     * both go through ordinal, so they agree.
     */
    public enum RowType {
        Row, Header, More
    }

    /**
     * Replaces the row at start with items. Example: [A,B,C] with start 1 and [X,Y,Z] gives
     * [A,X,Y,Z,C]; slot 1 is reported changed and 3-1=2 rows inserted from 2. An empty list only
     * removes the row.
     */
    public void replaceRange(int start, List<ChangelogItem> items) {
        rows.remove(start);
        if (items.size() == 0) {
            notifyItemRemoved(start);
        } else {
            rows.addAll(start, items);
            notifyItemChanged(start);
            notifyItemRangeInserted(start + 1, items.size() - 1);
        }
    }

    public void setRows(List<ChangelogItem> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * Each cast relies on getType() matching the item's class; an item reporting Header that is
     * not a HeaderItem throws ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItem(position).getType() == RowType.Header) {
            builder.getRenderer().bindHeader(this, context, holder, (HeaderItem) getItem(position), builder);
        } else if (getItem(position).getType() == RowType.Row) {
            builder.getRenderer().bindRow(this, context, holder, (RowItem) getItem(position), builder);
        } else if (getItem(position).getType() == RowType.More) {
            builder.getRenderer().bindMore(this, context, holder, (MoreItem) getItem(position), builder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RowType.Header.ordinal()) {
            return builder.getRenderer().createHeaderViewHolder(inflater, parent, builder);
        } else if (viewType == RowType.Row.ordinal()) {
            return builder.getRenderer().createRowViewHolder(inflater, parent, builder);
        } else if (viewType == RowType.More.ordinal()) {
            return builder.getRenderer().createMoreViewHolder(inflater, parent, builder);
        }
        throw new RuntimeException(String.format("Type not handled: %s", viewType));
    }

    private final ChangelogItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        RowType type = getItem(position).getType();
        return type.ordinal();
    }
}
