/*
 * Lists contacts in a ListView, each row with an unblock button, and reports an unblocked contact
 * through a callback. The fragment and its inner adapter share one contacts list: the adapter
 * reads it for count and items, replaceItems rewrites it in place, and a row click removes from
 * it. setContacts only reaches the adapter after setupViews has set the loaded flag. Row heights
 * follow the settings dialog width, and on tablets the last row gets a rounded bottom background.
 */
package belrotec.com.dialog.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.R;
import belrotec.com.fragment.manager.FragmentWrapper;
import belrotec.com.fragment.manager.FragmentsAvailable;
import belrotec.com.fragment.manager.IFragmentMananger;
import belrotec.com.models.ExtendedContact;
import belrotec.com.ui.actionbar.IActionBar;
import belrotec.com.ui.actionbar.SettingSubMenuActionBar;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.Utils;

public class SettingsPrivacyBlockListFragment extends FragmentWrapper {

    ListView blockListView;

    boolean loaded = false;

    /**
     * Receives the ExtendedContact whose unblock button was tapped. When it is null, tapping the
     * button neither removes the row nor does anything else.
     */
    ICallback callback;

    /**
     * Backing data for the adapter; it is mutated in place so that the adapter and the fragment
     * always see the same list.
     */
    List<ExtendedContact> contacts = new ArrayList<ExtendedContact>();

    BlockListAdapter adapter = new BlockListAdapter();

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_privacy_blocklist_fragment, container, false);
        return v;
    }

    /**
     * Before setupViews has run, the given list is not stored, so setupViews binds the adapter to
     * whatever contacts already holds.
     */
    public void setContacts(List<ExtendedContact> contacts) {
        if (loaded) {
            adapter.replaceItems(contacts);
        }
    }

    /**
     * On first registration the manager updates the SETTING_PRIVACY_BLOCKLIST entry; on later
     * changes it shows this fragment.
     */
    @Override
    protected void onManagerChanged(IFragmentMananger fragmentMananger, boolean onInit) {
        if (onInit == true) {
            fragmentMananger.updateFragment(FragmentsAvailable.SETTING_PRIVACY_BLOCKLIST, this);
        } else {
            fragmentMananger.showFragment(FragmentsAvailable.SETTING_PRIVACY_BLOCKLIST, this);
        }
    }

    @Override
    protected void onAttachToManager(IFragmentMananger fragmentMananger) {
        fragmentMananger.popGroup(FragmentsAvailable.SETTING_PRIVACY_BLOCKLIST);
    }

    @Override
    public IActionBar getActionBar() {
        SettingSubMenuActionBar actionBar = new SettingSubMenuActionBar(Utils.getStringResource(R.string.block_list));

        actionBar.setCallback(new ICallback() {

            @Override
            public Object doIt(Object... obj) {
                invokeHideCallback();
                return null;
            }
        });

        return actionBar;
    }

    /**
     * The adapter is attached before loaded becomes true, so any setContacts call after this point
     * can refresh the list at once.
     */
    @Override
    protected void setupViews() {
        blockListView.setAdapter(adapter);

        adapter.replaceItems(contacts);


        loaded = true;
    }

    /**
     * Non-static inner class, so it reads and changes the enclosing fragment's contacts list and
     * callback directly.
     */
    class BlockListAdapter extends BaseAdapter {

        /**
         * Caches a row's child views in the row's tag. It also keeps the row's original background
         * so that a recycled row that was once the rounded last row can be restored.
         */
        class ViewHolder {
            View mainView;

            TextView txvName;

            ImageView imgvUnblock;

            Drawable defaultBackground;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
                defaultBackground = view.getBackground();
            }
        }

        public BlockListAdapter() {
        }

        /**
         * Clears and refills the shared list rather than swapping references, then notifies the
         * ListView to redraw.
         */
        public void replaceItems(List<ExtendedContact> newItems) {
            contacts.clear();
            contacts.addAll(newItems);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when a contact is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no convertView to recycle; otherwise the
            // holder is taken back from the view's tag.
            View view = convertView;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_privacy_blocklist_layout, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The row height is one twelfth of the dialog width; for example a width of 720 gives
            // 720 × 0.0833 = 60 pixels.
            int itemSettingHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.0833333333333333333333f);
            if (ScreenUtils.isTablet()) {
                itemSettingHeight = (int) (SettingsDialogPopup.getDialogWidth() * 0.0833333333333333333333f);
            }

            final ExtendedContact contact = (ExtendedContact) getItem(position);

            viewHolder.txvName.setText(contact.getName());

            // The listener is replaced on every bind, so it captures the current position and
            // contact.
            viewHolder.imgvUnblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The size check avoids remove() on an empty list. The row is removed by
                        // its bound position, and then the captured contact is passed to the
                        // callback.
                        if (contacts.size() > 0) {
                            contacts.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        callback.doIt(contact);
                    }
                }
            });

            // Recycled rows can move between last and non-last positions, so every other row must
            // set its saved default background again.
            if (ScreenUtils.isTablet() && position == this.getCount() - 1) {
                view.setBackgroundResource(R.drawable.round_view_bottom);
            } else {
                view.setBackgroundDrawable(viewHolder.defaultBackground);
            }

            // Changes the LayoutParams height in place; the new size applies on the row's next
            // layout pass.
            viewHolder.mainView.getLayoutParams().height = itemSettingHeight;

            return view;
        }
    }

}
