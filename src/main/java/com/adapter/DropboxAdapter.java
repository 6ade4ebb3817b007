/*
 * Shows the children of one DropboxElement as rows in an AdapterView, each with a name and an icon
 * chosen from the child's type. The row count comes from getChildCount, while the items come from
 * the children list, so the two must agree. setElement swaps the element shown but does not
 * refresh the view; notifyDataSetChanged is left to the caller.
 */
package com.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.talroren.whiteboard_view_library.R;

import dropbox.DropboxElement;

public class DropboxAdapter extends BaseAdapter {

	private DropboxElement element;
	private Activity activity;
	
	public DropboxAdapter(DropboxElement ele, Activity act) {
		super();
		setElement(ele);
		activity = act;
	}

	public void setElement(DropboxElement element) {
		this.element = element;
	}
	
	@Override
	public int getCount() {
		return element.getChildCount();
	}

	@Override
	public Object getItem(int position) {
		return element.children.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call wraps the raw Dropbox entry at this position in a new DropboxElement, from
		// which the name and directory flag are read.
		DropboxElement element = new DropboxElement((DropboxAPI.Entry)getItem(position), activity);
		
		if (element == null) return convertView;
		
		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
		// inflated. A recycled view with no holder is replaced by a fresh one.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.cell_dropbox_element, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.cell_dropbox_element, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
		}
		
		holder.nameView.setText(element.name);
		if (element.directory) {
			holder.logoView.setImageResource(R.drawable.notepad_folder);
		} else {
			// Each test is a case-sensitive substring match anywhere in the name, tried in this
			// order, and the first hit wins. For example, "notes.pdf.txt" gets the pdf icon,
			// "docs.png" gets the doc icon, and "PHOTO.JPG" falls through to unknown.
			if (element.name.contains("pdf")) {
				holder.logoView.setImageResource(R.drawable.notepad_pdf);
			} else if (element.name.contains("doc")) {
				holder.logoView.setImageResource(R.drawable.notepad_doc);
			} else if (element.name.contains("xls")) {
				holder.logoView.setImageResource(R.drawable.notepad_xls);
			} else if (element.name.contains("ppt")) {
				holder.logoView.setImageResource(R.drawable.notepad_ppt);
			} else if (element.name.contains("txt")) {
				holder.logoView.setImageResource(R.drawable.notepad_txt);
			} else if (element.name.contains("jpg") || element.name.contains("jpeg")) {
				holder.logoView.setImageResource(R.drawable.notepad_jpeg);
			} else if (element.name.contains("png")) {
				holder.logoView.setImageResource(R.drawable.notepad_png);
			} else if (element.name.contains("rtf")) {
				holder.logoView.setImageResource(R.drawable.notepad_rtf);
			} else {
				holder.logoView.setImageResource(R.drawable.notepad_unknown);
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the icon and name views of one row so they are looked up only once.
	 */
	static class ViewHolder {
		ImageView logoView;
		TextView nameView;
		
		public ViewHolder(View convertView) {
			logoView = (ImageView)convertView.findViewById(R.id.logo);
			nameView = (TextView)convertView.findViewById(R.id.name);
		}
	}
}
