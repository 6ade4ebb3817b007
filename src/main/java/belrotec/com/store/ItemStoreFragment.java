/*
 * Shows a list of store items of one type, stickers or notepad backgrounds, and passes the tapped
 * item to a caller-supplied callback. loadStore picks the title and starts requestItems, which
 * logs in and then fetches the item list in the background. The fetched list goes into the shared
 * items field. The result callback copies it into the adapter, but only while a view exists. If no
 * view exists yet, onCreateView copies it later. The adapter keeps its own filtered copy and
 * builds each row's sizes from the screen metrics.
 */
package belrotec.com.store;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import belrotec.com.LinphoneActivity;
import belrotec.com.R;
import belrotec.com.utils.Constants;
import belrotec.com.utils.ScreenUtils;
import belrotec.com.utils.SessionChecking;
import belrotec.com.utils.Utils;
import belrotec.com.utils.imageloader.ImageLoaderUtils;

public class ItemStoreFragment extends Fragment {

    /**
     * Returns the title chosen by loadStore. It is null until loadStore runs with STICKER or
     * BACKGROUND, and a call with UNKNOWN leaves it unchanged.
     */
    public String getTitle2() {
        return title;
    }
    String title;
    ListView listView;
    /**
     * Kept from onCreateView because the adapter's getView needs it, so rows can only be built
     * once a view has been created.
     */
    LayoutInflater inflater;

    /**
     * Receives the ItemStoreModel of the tapped row.
     */
    ICallback callback;

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * True from the end of onCreateView until onDetach. While it is false, loadStore's refresh
     * skips the adapter, and onCreateView applies items later instead.
     */
    boolean viewCreated=false;

    /**
     * The newest list fetched from the server, replaced on each successful fetch. Both readers
     * check it for null first, which covers a parse that returns null.
     */
    List<ItemStoreModel> items = null;

    /**
     * Builds the list and the adapter here so that loadStore can run before any view exists.
     */
    public ItemStoreFragment() {
        items = new ArrayList<>();
        adapter = new ItemStoreAdapter();
    }

    ItemStoreAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.item_store_fragment, container, false);
        ButterKnife.inject(this, view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(callback!=null){
                    // The position is looked up in the adapter's filtered list rather than in
                    // items, so it always matches the row that was shown.
                    callback.doIt(adapter.getItem(position));
                }
            }
        });
        listView.setAdapter(adapter);
        // Shows items that were fetched before this view existed or that were kept from an earlier
        // view.
        if(items!=null)adapter.updateItems(items);
        viewCreated = true;
        return view;
    }


    /**
     * Empties the visible list at once, sets the title, and then fetches. The local callback
     * refreshes the adapter from items when the request ends. After a failed login items still
     * holds its previous value, so the old list comes back.
     */
    public void loadStore(ItemStoreModel.TYPE type) {
        if(viewCreated)adapter.updateItems(new ArrayList<>());
        ICallback callback = new ICallback() {
            @Override
            public Object doIt(Object... params) {
                if(items!=null&&viewCreated)
                    adapter.updateItems(items);
                return null;
            }
        };


        if (type == ItemStoreModel.TYPE.STICKER) {
            // The English text is a fallback that is replaced by the localized string whenever the
            // activity instance exists.
            title = "Stickers Store";
            if (LinphoneActivity.instance() != null)
                title = LinphoneActivity.instance().getString(R.string.title_stickers_store);

        } else if (type == ItemStoreModel.TYPE.BACKGROUND) {
            title = "Notepad Background Store";
            if (LinphoneActivity.instance() != null)
                title = LinphoneActivity.instance().getString(R.string.title_np_bg_store);

        }
        requestItems(callback, type);

    }
    /**
     * Shows the loading indicator and then runs two steps in order on the thread pool. The
     * background step logs in, fetches, and returns a Boolean. The result step then runs the
     * caller's callback and hides the indicator.
     */
    private void requestItems(final ICallback callback, final ItemStoreModel.TYPE type) {
        StoreDialogPopupForTablet.showLoading();
        LinphoneActivity.RequestToServerAsync requestServerAsync = new LinphoneActivity.RequestToServerAsync("STORE_GET_ITEM");
        requestServerAsync.setBackgroundCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                Boolean b = false;

                // Constants.USE_ALTERNATE_SERVER chooses which of the two hosts is used; the item
                // list request below follows the same flag.
                String url = Constants.USE_ALTERNATE_SERVER.booleanValue() ? "https://service-a.example/accountservice/j_spring_security_check" : "https://service-b.example/AccountService/j_spring_security_check";

                // Log in first; the item list is only fetched when the server reports status "1".
                String response = NetworkManager.postForm(url, "123", LinphoneActivity.instance().userAccount.getUsername(), LinphoneActivity.instance().userAccount.getPassword(), LinphoneActivity.instance().userAccount.getUuid());

                // Stays empty when the response is not JSON or has no status field, and an empty
                // status then counts as a failed login.
                String status="";
                try {
                    JSONObject obj = new JSONObject(response);
                    status = obj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Accepts only "1" (compared ignoring case). Any other status starts token polling
                // and leaves items as it was.
                if (status.compareToIgnoreCase("1") == 0) {

                    String urlIten = "";
                    urlIten = Constants.USE_ALTERNATE_SERVER.booleanValue() ? "https://service-a.example/accountservice/item/getfreeitemlist?type=" : "https://service-b.example/AccountService/item/getfreeitemlist?type=";


                    String json = NetworkManager.getJson(urlIten + type.getCode(), "123", "");
                    // Replaces the shared list from the background step. The type code is appended
                    // to the query, for example 1 for stickers and 3 for backgrounds.
                    items = ItemStoreModel.parse(json);
                    b = true;
                }
                else {
                    SessionChecking.startTokenPolling();
                    b=false;
                }

                return b;
            }
        });
        requestServerAsync.setResultCallback(new ICallback() {
            @Override
            public Object doIt(Object... params) {
                Boolean b = (Boolean) params[0];
                // Runs whether or not the login succeeded, so the loading indicator is hidden and
                // the list is redrawn in both cases.
                callback.doIt();
                StoreDialogPopupForTablet.hideLoading();
                return null;
            }
        });
        requestServerAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDetach() {
        // Stops later network results from writing into the adapter after the fragment has left;
        // onCreateView sets the flag again.
        viewCreated=false;
        super.onDetach();
    }

    /**
     * Backs the ListView with its own list, which is separate from the fragment's items field.
     */
    class ItemStoreAdapter extends BaseAdapter {
        List<ItemStoreModel> items = new ArrayList<ItemStoreModel>();

        /**
         * Clears the list and then copies only the entries whose getTitle is non-empty, calling
         * notifyDataSetChanged at the end. For example, three items where one has empty data give
         * two rows. getTitle parses each item's data JSON on every call.
         */
        public void updateItems(List<ItemStoreModel> items) {
            this.items.clear();
            for (int i = 0; i < items.size(); i++) {
                if (Utils.isNotEmpty(items.get(i).getTitle()))
                    this.items.add(items.get(i));
            }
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
            // The id is simply the position in the filtered list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row and a new holder on every call and ignores convertView.
            convertView = inflater.inflate(R.layout.item_store_cell, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            ItemStoreModel item = (ItemStoreModel) getItem(position);

            String downloadedStr = "Downloaded";
            String freeStr = "Free";
            if (LinphoneActivity.instance() != null) {

                downloadedStr = LinphoneActivity.instance().getString(
                        R.string.text_downloaded);
                freeStr = LinphoneActivity.instance().getString(R.string.text_free);
            }
            holder.nameView.setText(item.getTitle());
            // A price of 0 shows the localized "Free" text. Any other price shows the float as
            // text, so 2 is shown as "2.0" and 1.5 as "1.5".
            holder.priceView
                    .setText(item.getPrice() != 0 ? String.valueOf(item
                            .getPrice()) : freeStr);
            if (item.isDownloaded()) {
                holder.stateView.setText(downloadedStr);
            } else {
                holder.stateView.setText("");
            }

            ImageLoaderUtils.getInstance().loadFullImage(item.getThumb(),
                    holder.thumbView);

            // The row is 15% of the screen height on phones and 9% on tablets. For a 1920 px
            // screen a phone row is 288. Its thumbnail is then 259 square (288×0.9), and the small
            // image is 72 high (288×0.25) and 45 wide (72×ratio, truncated).
            int height = (int) (ScreenUtils.screenHeight * 0.15f);
            if (ScreenUtils.isTablet()) {
                height = (int) (ScreenUtils.screenHeight * 0.09f);
            }
            convertView.getLayoutParams().height = height;
            holder.thumbView.getLayoutParams().height = (int) (height * 0.9f);
            holder.thumbView.getLayoutParams().width = (int) (height * 0.9f);
            double ratio = 0.627906976744186;
            holder.imageView.getLayoutParams().height = (int) (height * 0.25);
            holder.imageView.getLayoutParams().width = (int) (holder.imageView
                    .getLayoutParams().height * ratio);

            // Each size is divided by ScreenUtils.scale; with a scale of 2, the phone name text
            // becomes 30.
            float scale = ScreenUtils.scale;
            if (ScreenUtils.isTablet()) {
                holder.nameView.setTextSize(36 / scale);
                holder.priceView.setTextSize(29 / scale);
                holder.stateView.setTextSize(31 / scale);

            } else {
                holder.nameView.setTextSize(60 / scale);
                holder.priceView.setTextSize(36 / scale);
                holder.stateView.setTextSize(39 / scale);
            }
            return convertView;
        }

        /**
         * Holds one row's views, which are filled by the row-holder injector when the holder is
         * built.
         */
        class ViewHolder {
            TextView nameView;
            TextView stateView;
            TextView priceView;
            ImageView thumbView;
            ImageView imageView;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }


}
