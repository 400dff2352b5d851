/*
 * Presents two expandable list adapters as one list: group positions below the first adapter's
 * group count go to the first adapter, and the rest go to the second after that count is
 * subtracted. Child positions pass through unchanged, since they are relative to their group.
 * Group and child view types from the second adapter are shifted up by the first adapter's type
 * counts, so the two never share a recycled view type. No state is kept beyond the two adapters,
 * and the split point is read fresh on each call.
 */
package com.valnonix.mobilebankingkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * A wrapper class for ExpandableListAdapters, that allows them to be concatenated into one list.
 *
 * It does this by treating the two lists as if they were a single list for all of the
 * adapter methods that involve list positions, by responding to the adapter methods with the
 * contents of the sub-list that corresponds to the given position.
 */
public class ConcatenatedExpandableListAdapter extends BaseExpandableListAdapter {
    BaseExpandableListAdapter firstAdapter;
    BaseExpandableListAdapter secondAdapter;

    /**
     * Package-private; both adapters are used on every position lookup, so neither may be null.
     */
    ConcatenatedExpandableListAdapter(BaseExpandableListAdapter a, BaseExpandableListAdapter b) {
        firstAdapter = a;
        secondAdapter = b;
    }

    /**
     * Split point between the two sub-lists. For example, with 3 groups in the first adapter,
     * combined group 4 maps to group 1 of the second.
     */
    private int getFirstGroupCount() {
        return firstAdapter.getGroupCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getChild(groupPosition, childPosition);
        } else {
            return secondAdapter.getChild(groupPosition - count, childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getChildId(groupPosition, childPosition);
        } else {
            return secondAdapter.getChildId(groupPosition - count, childPosition);
        }
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getChildType(groupPosition, childPosition);
        } else {
            // The offset keeps the type ranges apart: if the first adapter has 2 child types, the
            // second adapter's type 0 is reported as 2 and its type 1 as 3, matching
            // getChildTypeCount.
            return secondAdapter.getChildType(groupPosition - count, childPosition)
                    + firstAdapter.getChildTypeCount();
        }
    }

    @Override
    public int getChildTypeCount() {
        // Sum of both counts, so every type returned by getChildType lies between 0 and this count
        // minus one.
        return firstAdapter.getChildTypeCount() + secondAdapter.getChildTypeCount();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        } else {
            return secondAdapter.getChildView(groupPosition - count, childPosition, isLastChild, convertView, parent);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getChildrenCount(groupPosition);
        } else {
            return secondAdapter.getChildrenCount(groupPosition - count);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getGroup(groupPosition);
        } else {
            return secondAdapter.getGroup(groupPosition - count);
        }

    }

    @Override
    public int getGroupCount() {
        // Combined length; positions at or past the first adapter's count are routed to the second
        // adapter.
        return firstAdapter.getGroupCount() + secondAdapter.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getGroupId(groupPosition);
        } else {
            return secondAdapter.getGroupId(groupPosition - count);
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getGroupType(groupPosition);
        } else {
            // Same offset scheme as child types, bounded by getGroupTypeCount.
            return secondAdapter.getGroupType(groupPosition - count)
                    + firstAdapter.getGroupTypeCount();
        }
    }

    @Override
    public int getGroupTypeCount() {
        return firstAdapter.getGroupTypeCount() + secondAdapter.getGroupTypeCount();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int count = getFirstGroupCount();
        if (groupPosition < count) {
            return firstAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        } else {
            return secondAdapter.getGroupView(groupPosition - count, isExpanded, convertView, parent);
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are passed through from each sub-adapter without any offset, so the two ranges can
        // overlap; reporting them as unstable stops the list from relying on them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row in either sub-list can be selected, whatever the sub-adapters report.
        return false;
    }
}
