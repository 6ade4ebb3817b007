/*
 * A list adapter whose replaceItem keeps exactly one string, shown as a scrolling marquee line.
 * replaceItem swaps the entry and notifies the list. getView inflates a fresh row, binds the
 * marquee field to it, sets up scrolling and the text, then lets an optional callback adjust the
 * text view.
 */
package belrotec.com.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.R;

public class MarqueeAdapter extends BaseAdapter{

	List<String> items;
	Context context;
	
	
	@InjectView(R.id.marquee)
	TextView marquee;
	
	ICallback callback = null;
	
	public MarqueeAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
		
	}
	public void replaceItem(String item) {
		items.clear();
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =   (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a new row.
		View rowView = inflater.inflate(R.layout.marquee, parent, false);
		// Rebinding points the shared marquee field at the text view of the row just inflated.
		ButterKnife.inject(this,rowView);

		// A TextView's marquee scrolls only while it is selected. Making it non-focusable keeps
		// the row from taking focus.
		marquee.setSelected(true);
		marquee.setEnabled(true);
		marquee.setFocusable(false);


		String item = items.get(position);
		marquee.setText(item);
		if (callback != null) {
			callback.doIt(marquee);
		}
		return rowView;
	}
}
