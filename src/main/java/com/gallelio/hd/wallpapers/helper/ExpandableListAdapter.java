/*
 * Backs an expandable list of categories. Each group row shows a header title and its ID. Each
 * child row shows a title, an image loaded from the feed base URL plus the child's image path, and
 * a hidden category ID. Child titles, images and category IDs sit in three maps keyed by header
 * title, so the title at a group position is the lookup key for every child query. For each title,
 * the three lists must match in length and order, and the ID list must match the header list.
 */
package com.gallelio.hd.wallpapers.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b15sexymalluwalpaper.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context _context;
	private List<String> _listDataHeader; // header titles
	private List<String> _listDataHeaderID; // header IDs
	// child data keyed by header title: child titles, child images, child category IDs
	private HashMap<String, List<String>> _listDataChild,_listDataChildImage,_listDataChildCategoryID;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,List<String> listDataHeaderID,
			HashMap<String, List<String>> listChildData, HashMap<String, List<String>> listDataChildImage,
			HashMap<String, List<String>> listDataChildCategoryID) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataHeaderID = listDataHeaderID;
		this._listDataChild = listChildData;
		this._listDataChildImage = listDataChildImage;
		this._listDataChildCategoryID = listDataChildCategoryID;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Finds the header title at groupPosition, then the child list stored under that title. A
		// title missing from the map gives null from HashMap.get, so the chained get throws.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}
	
	/**
	 * Uses the same title key and child index as getChild, so it only returns the matching image
	 * if the image list lines up with the title list.
	 */
	public Object getChildImage(int groupPosition, int childPosititon) {
		return this._listDataChildImage.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}
	
	public Object getChildCategoryID(int groupPosition, int childPosititon) {
		return this._listDataChildCategoryID.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	/**
	 * Child IDs are just positions, which is why hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Any exception while reading child data or binding views is caught below; an error dialog
		// is shown and null is returned instead of a row.
		try {
			
				final String childText = (String) getChild(groupPosition, childPosition);
				final String childImage = (String) getChildImage(groupPosition, childPosition);
				final String childCategoryID = (String) getChildCategoryID(groupPosition, childPosition);
				String childFinalImage = AppConstantHelper.feedURL;
				childFinalImage += childImage;
				
				// A recycled row is reused as is, and every field below is overwritten so no stale
				// data from an earlier child remains.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) this._context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.list_item, null);
				}
				//Here we initialize the ImageLoader.
				int loader = R.drawable.loading;
				// A new ImageLoader is built for each child row that is bound, and it gets the
				// loading drawable as its placeholder.
				ImageLoader imgLoader = new ImageLoader(this._context, true);
				ImageView imgViewChild = convertView.findViewById(R.id.lblListImage);
				imgLoader.DisplayImage(childFinalImage, loader, imgViewChild);
				
				TextView txtListChild = convertView.findViewById(R.id.lblListItem);
				txtListChild.setGravity(Gravity.LEFT);	
				txtListChild.setText(childText);
								
				//For category ID
				TextView txtListChildID = convertView.findViewById(R.id.lblListItemID);
				txtListChildID.setGravity(Gravity.LEFT);	
				txtListChildID.setText(childCategoryID);
				// INVISIBLE rather than GONE keeps the ID view's layout space while the row still
				// carries the category ID as text.
				txtListChildID.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this._context);
			alert.setTitle("Error");
			alert.setMessage("Error occured!");
			alert.setPositiveButton("OK", null);
			alert.show();

			// The list receives null as the row view whenever binding failed.
			convertView = null;
		}
		return convertView;
	}

	private ViewGroup getViewGroupChild(View convertView, ViewGroup parent) {
		
		ViewGroup item = null;

		if (convertView instanceof ViewGroup) {
			item = (ViewGroup) convertView;
		} else {

			Context context = parent.getContext();
			item = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item, null);
		}

		return item;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int childrenCount = 0;

		// A missing title or an out-of-range group position gives a count of 0 instead of an
		// exception, so that group just shows no children.
		try {
			childrenCount = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
		} catch (Exception e) {
			childrenCount = 0;
		}

		return childrenCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}
	
	public Object getGroupID(int groupPosition) {
		return this._listDataHeaderID.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		// Reads the ID at the same position in the parallel ID list, so that list must be at least
		// as long as the header list.
		String headerID = (String) getGroupID(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
		
		TextView lblListHeaderID = convertView.findViewById(R.id.lblListHeaderID);
		lblListHeaderID.setText("Test");
		lblListHeader.setTextColor(Color.BLACK);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		// This replaces the placeholder text set earlier, so the row shows the real header ID.
		lblListHeaderID.setText(headerID);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
