/*
 * Feeds a gallery list from a list of ImageItem entries, one gallery_item_layout row per item.
 * getView reuses rows through a ViewHolder stored in each row's tag, then shows the item's bitmap,
 * else its previewBitmap, else loads its imagePath from local storage with Picasso, and sets the
 * image's width and height to iSize. A tap on an image passes that item to the selection listener
 * when one has been set.
 */
package com.talroren.custom_adaptes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talroren.Interfaces.OnImageItemSelectedListener;
import com.talroren.custom_views.SmartImageView;
import com.talroren.objects.ImageItem;
import com.talroren.whiteboard_view_library.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
    private ArrayList<ImageItem> listImageItems;
    private LayoutInflater mInflater;

    private Picasso mImageLoader;

    OnImageItemSelectedListener onImageItemSelectedListener;
    /**
     * Stays -1 with the two-argument constructor; as a width or height, -1 equals
     * LayoutParams.MATCH_PARENT, and the Picasso branch then uses fit() instead of resize.
     */
    private int iSize = -1;

    public void initImageLoader(Context context)
    {
        mImageLoader = Picasso.with(context);
    }

    public void setOnImageItemSelectedListener(OnImageItemSelectedListener listener)
    {
        this.onImageItemSelectedListener = listener;
    }

    public ImageAdapter(Context context, ArrayList<ImageItem> listImageItems)
    {
        // Held by reference, so addNewItem changes the caller's list too.
        this.listImageItems = listImageItems;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initImageLoader(context);
    }

    public ImageAdapter(Context context, ArrayList<ImageItem> listImageItems, int iSize)
    {
        this.iSize = iSize;
        this.listImageItems = listImageItems;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initImageLoader(context);
    }

    @Override
    public int getCount()
    {
        return listImageItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listImageItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids follow positions, so an insert at the front by addNewItem shifts every item's id by
        // one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gallery_item_layout, null);
            holder.image = (SmartImageView) convertView.findViewById(R.id.gallery_item_img);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setId(position);
        ImageItem oImageItem = (ImageItem)getItem(position);
        if(oImageItem.bitmap != null){
            holder.image.setImageBitmap(oImageItem.bitmap);
            // Both sides get iSize, so for example 120 makes a 120 by 120 square.
            holder.image.getLayoutParams().width = holder.image.getLayoutParams().height = iSize;
        }
        else if (oImageItem.previewBitmap != null){
            holder.image.setImageBitmap(oImageItem.previewBitmap);
            holder.image.getLayoutParams().width = holder.image.getLayoutParams().height = iSize;
        }
        else{
            // The "file:" prefix makes Picasso read imagePath as a local file; centerCrop needs
            // a size before it: iSize, or the view's own when no size was given.
            RequestCreator request = mImageLoader.load("file:" + ((ImageItem) getItem(position)).imagePath);
            (iSize > 0 ? request.resize(iSize, iSize) : request.fit()).centerCrop().into(holder.image);
            holder.image.getLayoutParams().width = holder.image.getLayoutParams().height = iSize;
        }

        // Set again on every getView so the click reports the item now at this row's position.
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps do nothing until setOnImageItemSelectedListener has supplied a listener.
                if(null != onImageItemSelectedListener)
                {
                    onImageItemSelectedListener.onImageItemSelected((ImageItem) getItem(position));
                }
            }
        });

        return convertView;
    }

    public void addNewItem(ImageItem oItem){
        // Inserts at the front, shifting every existing position up by one, and tells the list.
        listImageItems.add(0,oItem);
        notifyDataSetChanged();
    }

    /**
     * Kept in the row's tag so findViewById runs once per inflated row rather than on each bind.
     */
    class ViewHolder
    {
        SmartImageView image;
    }
}
