package com.calvetec.quickfastcharging.ui.battery_detail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.quickfastcharging.R;

/**
 * Adapter over parallel arrays. Row i uses titles[i], values[i] and icons[i], and the row count
 * comes from titles alone.
 */
public class BatteryDetailAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final String[] titles;
    private final Integer[] icons;
    private final String[] values;

    BatteryDetailAdapter(Activity a, String[] title, String[] value, Integer[] icon) {
        context = a;
        titles = title;
        icons = icon;
        values = value;
    }

    @Override
    public int getItemCount() {
        // A null titles array gives an empty list.
        return null != titles ? titles.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createDetailViewHolder, so this cast always holds.
        bindItem((DetailViewHolder) holder, position);
    }

    /**
     * Bind an detail item
     *
     * @param holder the holder of recycler view
     * @param pos the position of recycler view
     *
     */
    public void bindItem(DetailViewHolder holder, int pos) {
        if (null != titles && titles.length > 0) {
            holder.bind(pos);
        }
    }

    /**
     * Create an information item view holder
     *
     * @param parent the parent of holder
     * @param viewType the type view holder
     *
     * @return recycler view holder
     */
    public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_item, parent, false));
    }

    /**
     * Represent a view holder used in recycler view
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView valueView;
        private final TextView nameView;

        DetailViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.detailImageView);
            valueView = itemView.findViewById(R.id.text_detail_value);
            nameView = itemView.findViewById(R.id.text_detail_name);
        }

        /**
         * values and icons must be at least as long as titles. A null values entry shows as empty
         * text.
         */
        void bind(int pos) {
            valueView.setText(values[pos]);
            nameView.setText(titles[pos]);
            iconView.setImageResource(icons[pos]);
        }
    }
}
