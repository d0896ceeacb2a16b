package com.bravivel.srd.recyclerview.adapters;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * A RecyclerView.Adapter that supports filtering of the list
 * Query for the subclasses to do the search
 *
 */
public abstract class SmartFilterableRecyclerAdapter<T> extends SmartRecyclerAdapter<T> implements Filterable{

    /**
     * List that keeps copy of original data set
     */
    protected List<T> originalValues = new ArrayList<>();

    /**
     * Case-insensitive substring test. For example, "Ram" is found in "Village Rampur". An empty
     * subItem matches every source.
     */
    protected boolean isContain(String source, String subItem){
        String pattern = subItem.toLowerCase();
        // match the search text literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(pattern));
        Matcher m = p.matcher(source.toLowerCase());
        return m.find();
    }

    /**
     * @return Filter that implements search logic
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The constraint must not be null, or this throws before any search runs.
                String searchTerm = constraint.toString();
                //search
                List<T> filteredData = searchEntries(searchTerm);
                filterResults.values = filteredData;
                filterResults.count = filteredData.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the shown list is replaced; originalValues keeps every item, so a later
                // search can still see the ones filtered out.
                SmartFilterableRecyclerAdapter.this.dataList = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Search subclasses must override this
     * @param term Term to search
     * @return List of the entries matching the search term
     */
    public abstract List<T> searchEntries(String term);


    @Override
    public void addItem(T dataItem) {
        this.originalValues.add(dataItem);
        super.addItem(dataItem);
    }

    @Override
    public void addItems(Collection<T> dataList) {
        this.originalValues.addAll(dataList);
        super.addItems(dataList);
    }

    @Override
    public void removeItem(int position) {
        // The position is one in the shown list, which a filter may have shortened, so the item
        // itself is removed from originalValues.
        this.originalValues.remove(getItem(position));
        super.removeItem(position);
    }

    public int getOriginalItemCount(){
        return this.originalValues.size();
    }

}
