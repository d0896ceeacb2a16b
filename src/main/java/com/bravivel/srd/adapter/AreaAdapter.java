/*
 * Supplies rows for an Android list or spinner from a list of AreaInfo objects, each row inflated
 * from v_area_code and showing only the area name. getView reuses a recycled row when one is
 * passed in and reads the cached text view from that row's tag, so the tag set on first inflation
 * must stay in place. Positions double as item ids.
 */
package com.bravivel.srd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravivel.srd.R;
import com.bravivel.srd.models.AreaInfo;
import com.bravivel.srd.views.AppTextView;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused by every getView call.
     */
    LayoutInflater layoutInflater;
    private Context context;
    private List<AreaInfo> areaInfos;

    public AreaAdapter(Context context, List<AreaInfo> areaInfos) {
        this.context = context;
        this.areaInfos = areaInfos;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areaInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return areaInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call but kept only for a new row; for a recycled row the
        // holder stored in its tag replaces it.
        AreaAdapterViewHolder areaAdapterViewHolder = new AreaAdapterViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.v_area_code, null);
            areaAdapterViewHolder.tvAreaCode = convertView.findViewById(R.id.tvAreaCode);
            convertView.setTag(areaAdapterViewHolder);
        } else {
            areaAdapterViewHolder = (AreaAdapterViewHolder) convertView.getTag();
        }
        areaAdapterViewHolder.tvAreaCode.setText(areaInfos.get(position).getAreaName());
        return convertView;
    }

    class AreaAdapterViewHolder {
        private AppTextView tvAreaCode;
    }
}
