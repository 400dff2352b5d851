/*
 * Feeds an ExpandableListView a two-level navigation menu built from one flat list of DrawerOption
 * entries. The constructor keeps enabled options without a parent as groups and files each enabled
 * option that has a parent under that parent. It then sorts the groups and each child list by
 * ascending getOrder. Group and child rows inflate the same layout, and every bind resets the
 * visibility of each sub-view it touches, because convertView may be a reused row. Ids are plain
 * positions and are reported as unstable.
 */
package app.navigation.grouped;

import app.auth.ColorUtils;
import app.auth.StringUtils;

import app.data.FeatureToggles;

import app.resources.ResourceIds;
import app.resources.ResourceIdsPrimary;
import app.resources.StringIds;
import app.resources.DrawableIds;
import app.resources.ViewIds2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedNavAdapter extends BaseExpandableListAdapter {

    /**
     * Factor passed to ColorUtils.scaleBrightness to derive the pressed-state colour from a row's
     * base colour.
     */
    private final float pressedAlpha = 0.8f;
    private Context context;
    private ExpandableListView listView;
    /**
     * Keyed by the object getParent returns, so lookups rely on DrawerOption equality and hashing.
     * Children whose parent is not an enabled top-level option stay in the map, but no group
     * position reaches them.
     */
    private Map<DrawerOption, List<DrawerOption>> childrenByGroup;
    private List<DrawerOption> groups;

    public GroupedNavAdapter(Context context, List<DrawerOption> groups, ExpandableListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
        // Filtering builds a new list, so the sorts below never reorder the caller's list.
        this.groups = filterTopLevel(groups);
        // Built from the constructor argument, not the filtered field, because the filtered list
        // holds no option with a parent.
        this.childrenByGroup = buildChildMap(groups);
        // Collections.sort is stable, so equal orders keep their input order: orders 3, 1, 3
        // become 1, 3, 3 with the two 3s unswapped.
        Collections.sort(this.groups, (o1, o2) -> o1.getOrder() < o2.getOrder() ? -1
                : (o1.getOrder() > o2.getOrder() ? 1 : 0));

        for (DrawerOption group : this.groups) {
            // Groups without children have no map entry and are skipped.
            if (this.childrenByGroup.get(group) != null) {
                Collections.sort(this.childrenByGroup.get(group),
                        (o1, o2) -> o1.getOrder() < o2.getOrder() ? -1
                                : (o1.getOrder() > o2.getOrder() ? 1 : 0));
            }
        }
    }

    private Map<DrawerOption, List<DrawerOption>> buildChildMap(List<DrawerOption> groups) {
        Map<DrawerOption, List<DrawerOption>> childrenByGroup = new HashMap<DrawerOption, List<DrawerOption>>();
        for (DrawerOption option : groups) {
            // Only the child's own enabled flag is checked. Example: A (no parent), B and D
            // (parent A, enabled) and C (parent A, disabled) give {A: [B, D]}.
            if (option.getParent() != null && option.isEnabled()) {
                if (childrenByGroup.containsKey(option.getParent())) {
                    childrenByGroup.get(option.getParent()).add(option);
                } else {
                    List<DrawerOption> children = new ArrayList<DrawerOption>();
                    children.add(option);
                    childrenByGroup.put(option.getParent(), children);
                }
            }
        }
        return childrenByGroup;
    }

    private List<DrawerOption> filterTopLevel(List<DrawerOption> options) {
        List<DrawerOption> result = new ArrayList<>();
        for (DrawerOption option : options) {
            // Options with a parent are left to buildChildMap; disabled options end up in neither
            // structure.
            if (option.isEnabled() && option.getParent() == null) {
                result.add(option);
            }
        }

        return result;
    }

    @Override
    public DrawerOption getChild(int groupPosition, int childPosition) {
        // A group with no map entry yields null here and the call throws, so only positions below
        // getChildrenCount may be asked for; that count is 0 for such groups.
        return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public DrawerOption getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same position in different groups
        // share an id.
        return childPosition;
    }

    // Background that uses a scaled colour while pressed
    private StateListDrawable pressedBackground(int colorRes) {
        int base = ContextCompat.getColor(context, colorRes);
        int dark = ColorUtils.scaleBrightness(base, pressedAlpha);

        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed entry must come before
        // the empty state set, which matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(dark));
        sld.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(base));
        return sld;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final DrawerOption option = getChild(groupPosition, childPosition);
        // Inflate only when there is no row to reuse; otherwise the recycled view is reconfigured
        // below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(ResourceIdsPrimary.navItemLayout, null);
        }

        ImageView iconView = convertView.findViewById(ViewIds2.itemIcon);
        ImageView newView = convertView.findViewById(ViewIds2.newBadge);
        final Drawable icon = ContextCompat.getDrawable(context, option.getIcon());
        iconView.setImageDrawable(icon);
        iconView.setVisibility(View.VISIBLE);
        // The icon is shown by default, then hidden with INVISIBLE when the option has an icon and
        // the isFeatureEnabled toggle is off; INVISIBLE keeps the icon's space.
        if(option.getIcon() != null && !FeatureToggles.Companion.getInstance().isFeatureEnabled())
         iconView.setVisibility(View.INVISIBLE);
        // Only options reporting disabled get a clickable row; a clickable row view consumes its
        // own touches instead of leaving them to the list.
        convertView.setClickable(option.isDisabled());

        // A null label becomes an empty string before title casing.
        final String label = StringUtils.stringToScreenTitleCase(option.getLabel() == null ? "" : option.getLabel());
        TextView labelView = convertView.findViewById(ViewIds2.itemLabel);
        labelView.setText(label);
        // The one-argument setTextSize uses scaled pixels.
        labelView.setTextSize(14);
        TextView extraTextView = convertView.findViewById(ViewIds2.extraText);
        // Reset to GONE first so a reused row does not keep a previous option's extra text.
        extraTextView.setVisibility(View.GONE);
        if (option.getExtraTextContent() != null) {
            extraTextView.setText(option.getExtraTextContent());
            extraTextView.setVisibility(View.VISIBLE);
        }

        convertView.setBackground(pressedBackground(StringIds.childBackground));
        // The badge is hidden by default; the block below decides whether to show it.
        newView.setVisibility(View.GONE);

        // For new options with a feature, the badge appears next to a visible icon. When the
        // toggle has hidden the icon, the icon slot shows the new icon instead.
        if (option.getFeature() != null) {
            if (option.isNew()) {
                if (iconView.getVisibility() == View.VISIBLE) {
                    newView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.newIcon));
                }
            }
        }

        return convertView;
    }

    /**
     * True when any child has a feature and is new; a group with no child list gives false.
     */
    private boolean hasUnreadChild(DrawerOption parent) {
        List<DrawerOption> children = this.childrenByGroup.get(parent);
        if (children != null) {
            for (DrawerOption child : children) {
                if (child.getFeature() != null && child.isNew()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DrawerOption option = getGroup(groupPosition);
        // Groups without children have no map entry, so the count falls back to 0.
        if (this.childrenByGroup.containsKey(option))
            return this.childrenByGroup.get(option).size();

        return 0;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        DrawerOption option = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(ResourceIdsPrimary.navItemLayout, null);
        }

        ImageView headerIcon = convertView.findViewById(ViewIds2.itemIcon);
        final Drawable icon = ContextCompat.getDrawable(context, option.getIcon());
        headerIcon.setImageDrawable(icon);

        ImageView newView = convertView.findViewById(ViewIds2.newBadge);

        final String label = StringUtils.stringToScreenTitleCase(option.getLabel() == null ? "" : option.getLabel());

        convertView.setClickable(option.isDisabled());
        convertView.setBackground(pressedBackground(StringIds.groupBackground));
        final View logoutView = convertView.findViewById(ViewIds2.logoutView);
        // The logout view appears only on the first group, and only when the isGroupVisible toggle
        // is on; every other row hides it.
        logoutView.setVisibility((groupPosition == 0 && FeatureToggles.Companion.getInstance().isGroupVisible()) ?
                View.VISIBLE : View.GONE);
        TextView lblListHeader = null;
        TextView headerTitle = null;

        // First and last groups render as headers, with the title shown and the label and icon
        // hidden. Example: with 5 groups, positions 0 and 4 are headers; with a single group,
        // position 0 takes the first-group colours below.
        if (groupPosition == 0 || groupPosition == getGroupCount() - 1) {
            headerTitle = convertView.findViewById(ViewIds2.headerTitle);
            headerTitle.setVisibility(View.VISIBLE);
            lblListHeader = convertView.findViewById(ViewIds2.itemLabel);
            lblListHeader.setVisibility(View.GONE);
            headerIcon.setVisibility(View.GONE);
            headerTitle.setText(label);
            // setPadding takes raw pixels, so the 2 here and the 8 below are not density-scaled.
            convertView.setPadding(convertView.getPaddingLeft(), 2,
                    convertView.getPaddingRight(), 2);
            if (groupPosition == 0) {
                convertView.setBackground(pressedBackground(StringIds.firstGroupBackground));
                headerTitle.setTextColor(ContextCompat.getColor(context, StringIds.firstGroupText));
            } else {
                headerTitle.setTextColor(ContextCompat.getColor(context, StringIds.lastGroupText));
                convertView.setBackground(pressedBackground(StringIds.lastGroupBackground));
            }
        } else {
            // Middle groups set every visibility back, because a reused row may have been a
            // header.
            headerTitle = convertView.findViewById(ViewIds2.headerTitle);
            headerTitle.setVisibility(View.GONE);
            lblListHeader = convertView.findViewById(ViewIds2.itemLabel);
            lblListHeader.setVisibility(View.VISIBLE);
            headerIcon.setVisibility(View.VISIBLE);
            lblListHeader.setText(label);
            lblListHeader.setTextColor(ContextCompat.getColor(context, StringIds.groupText));
            convertView.setPadding(convertView.getPaddingLeft(), 8, convertView.getPaddingRight(), 8);
        }

        TextView extraTextView = convertView.findViewById(ViewIds2.extraText);
        // Reset here, before the badge check below, which may hide it again.
        extraTextView.setVisibility(View.GONE);
        if (option.getExtraTextContent() != null) {
            extraTextView.setText(option.getExtraTextContent());
            extraTextView.setVisibility(View.VISIBLE);
        }

        ImageView expandIcon = convertView.findViewById(ViewIds2.expandIcon);
        // The arrow and its content description follow isExpanded only for groups with children.
        if (getChildrenCount(groupPosition) > 0) {
            expandIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                expandIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.expandedArrow));
                expandIcon.setContentDescription(StringUtils.getString(ResourceIds.expandedDescription));
            } else {
                expandIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.collapsedArrow));
                expandIcon.setContentDescription(StringUtils.getString(ResourceIds.collapsedDescription));
            }
        } else {
            convertView.findViewById(ViewIds2.expandIcon).setVisibility(View.GONE);
        }

        // The badge shows for a new group with a feature or for any new child, and it then
        // replaces the extra text. This must run after the extra-text block, or that block would
        // show the text again.
        if ((option.getFeature() != null && option.isNew()) || hasUnreadChild(option)) {
            newView.setVisibility(View.VISIBLE);
            extraTextView.setVisibility(View.GONE);
        } else {
            newView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions rather than from the options themselves.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable.
        return true;
    }
}
