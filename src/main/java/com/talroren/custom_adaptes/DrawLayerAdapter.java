/*
 * Wraps a caller-supplied list of DrawLayer objects as a BaseAdapter that answers count, item and
 * layer id lookups by position, builds no item views, and carries an arbitrary tag object set by
 * its user.
 */
package com.talroren.custom_adaptes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talroren.objects.DrawLayer;

import java.util.ArrayList;

public class DrawLayerAdapter extends BaseAdapter
{
    private ArrayList<DrawLayer> listLayer;

    private Object tag;

    public DrawLayerAdapter(ArrayList<DrawLayer> listLayer)
    {
        // Stored by reference, so additions and clears here change the caller's list as well.
        this.listLayer = listLayer;
    }

    @Override
    public int getCount()
    {
        return listLayer.size();
    }

    @Override
    public Object getItem(int position)
    {
        return listLayer.get(position);
    }

    public String getLayerId(int position)
    {
        return listLayer.get(position).getLayerID();
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // This adapter provides no item views
        return null;
    }

    public void addNewLayer(DrawLayer newLayer)
    {
        listLayer.add(newLayer);
        notifyDataSetChanged();
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public Object getTag()
    {
        return tag;
    }

    public void clear()
    {
        // Empties the shared list; unlike addNewLayer, no notifyDataSetChanged call follows.
        listLayer.clear();
    }
}
