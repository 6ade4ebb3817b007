/*
 * Lists contacts, each paired with a mood, and draws every row with the contact's name and a
 * mood-specific avatar. setMoods replaces the list contents and redraws. getView reuses rows
 * through a tagged ViewHolder and sizes each cell from ScreenUtils.screenSize. MoodContact is an
 * inner class, so entries are created through createMoodContact on an adapter instance.
 */
package belrotec.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.MessageMoodPopup;
import belrotec.com.R;
import belrotec.com.models.ExtendedContact;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.AvatarImageLoaderUtils;

public class MoodContactsAdapter extends BaseAdapter {

	class ViewHolder {
		TextView name;
		ImageView imageContact;
		View cellData;
		View imgv_next_contact;
		View delete;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Owned by the adapter. setMoods copies the entries in, so later changes to the caller's list
	 * do not reach it.
	 */
	List<MoodContact> moods = new ArrayList<>();
	
	public void setMoods(List<MoodContact> moods) {
		this.moods.clear();
		this.moods.addAll(moods);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return moods.size();
	}

	@Override
	public Object getItem(int position) {
		return moods.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		MoodContact moodContact = (MoodContact)getItem(position);
		
		ExtendedContact item = moodContact.contact;
		// A pair without a contact is drawn with a placeholder contact built from the empty-search
		// string resource.
		if (item == null) {
			item = new ExtendedContact("", Utils.getStringResource(R.string.empty_searchcontacts), "New", "Member", "");
		}
		ViewHolder holder;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflating against the parent without attaching gives the row its parent's layout
			// params, which the sizing below edits in place.
			row = inflater.inflate(R.layout.mood_contacts_list_item, parent, false);
			holder = new ViewHolder(row);
			row.setTag(holder);
		} else {
			// Expects every recycled row to come from this method and so to carry a ViewHolder
			// tag.
			holder = (ViewHolder) row.getTag();
		}
		holder.name.setTypeface(ScreenUtils.defaultTypeface);
		holder.name.setTextSize(16);
		holder.name.setText(item.getName());
		
		// The avatar loader also takes the mood, so the same contact can look different from row
		// to row.
		AvatarImageLoaderUtils.getInstance2().loadMoodAvatar(item, holder.imageContact, moodContact.mood);

		// The cell is 0.09 of screenSize on phones and 0.055 on tablets. The arrow and delete
		// icons are sized from it.
		int cellHeight = (int) (0.09f * ScreenUtils.screenSize);
		if (ScreenUtils.isTablet())
			cellHeight = (int) (0.055f * ScreenUtils.screenSize);
		holder.cellData.getLayoutParams().height = cellHeight;
		
		if (item != null) {
			// With a cell height of 90, the arrow is 30 high and 18 wide (90*9/43 truncated), and
			// the delete icon is 30 square.
			holder.imgv_next_contact.getLayoutParams().height = (int) (cellHeight * (1f / 3f));
			holder.imgv_next_contact.getLayoutParams().width = (int) (cellHeight * (9f / 43f));
			holder.delete.getLayoutParams().width = holder.delete.getLayoutParams().height = (int) (cellHeight * (1f / 3f));
		}
		return row;
	}

	/**
	 * MoodContact is a non-static inner class that needs an enclosing adapter to be constructed,
	 * and this method supplies it.
	 */
	public MoodContact createMoodContact(MessageMoodPopup.MOODTYPE mood, ExtendedContact contact) {
		return new MoodContact(mood, contact);
	}
	
	public class MoodContact {
		public MessageMoodPopup.MOODTYPE mood;
		public ExtendedContact contact;
		
		public MoodContact(MessageMoodPopup.MOODTYPE mood, ExtendedContact contact) {
			this.mood = mood;
			this.contact = contact;
		}
	}
}
