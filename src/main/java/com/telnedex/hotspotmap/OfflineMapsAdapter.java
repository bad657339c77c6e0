/*
 * Feeds a RecyclerView with one row per downloaded offline map, newest download first. Each row
 * shows the display name and either an expired label or the days left plus the file size. The
 * row's colours depend on two dates: the item's download time compared with mCHSUpdateDate, and
 * the age check in Utils. Taps on the icon, name or info text reach the listener as an open click,
 * and taps on the delete button reach it as a delete click. Every change to the list re-sorts
 * where needed and then calls notifyDataSetChanged, so all rows are bound again.
 */
package com.telnedex.hotspotmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.OfflineMapsItemBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class OfflineMapsAdapter extends RecyclerView.Adapter<OfflineMapsAdapter.OfflineMapsItemHolder>
{
    private final Context mContext;
    private ArrayList<OfflineMapsItem> mOfflineMapsItemList;
    private OnOfflineMapItemClickListener mOnOfflineMapItemClickListener;
    /**
     * Applied only to rows that are neither older than mCHSUpdateDate nor expired by age. A change
     * takes effect only when rows are next bound.
     */
    private boolean mEnableControls;

    /**
     * Any item downloaded before this timestamp is shown as expired, whatever its own age. It is
     * compared directly with getDownloadTime, so both must use the same time unit.
     */
    private final long mCHSUpdateDate;

    /**
     * Binary multiples, so MB is 1,048,576 bytes.
     */
    private static final long KB = 1024;
    private static final long MB = KB * KB;

    /**
     * Row clicks call this listener directly, so set it before rows can be tapped.
     */
    void setOnItemClickListener(OnOfflineMapItemClickListener onOfflineMapItemClickListener)
    {
        mOnOfflineMapItemClickListener = onOfflineMapItemClickListener;
    }

    /**
     * Caches the row's views from the binding so binding a row does no view lookups.
     */
    static class OfflineMapsItemHolder extends RecyclerView.ViewHolder
    {
        final ImageView mImageView;
        final TextView mTextName;
        final TextView mTextInfo;
        final Button mButtonDeletePopup;

        OfflineMapsItemHolder(OfflineMapsItemBinding itemBinding)
        {
            super(itemBinding.getRoot());
            mImageView = itemBinding.imageIcon;
            mTextName = itemBinding.textMapName;
            mTextInfo = itemBinding.textMapInfo;
            mButtonDeletePopup = itemBinding.buttonDeletePopup;
        }
    }

    OfflineMapsAdapter(Context context, long CHSUpdateDate)
    {
        mContext = context;
        mOfflineMapsItemList = new ArrayList<>();
        mEnableControls = true;

        mCHSUpdateDate = CHSUpdateDate;
    }

    @Override
    public int getItemCount()
    {
        return mOfflineMapsItemList.size();
    }

    @Override
    public OfflineMapsItemHolder onCreateViewHolder (ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        OfflineMapsItemBinding itemBinding = OfflineMapsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OfflineMapsItemHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder (OfflineMapsItemHolder holder, int position)
    {
        final OfflineMapsItem item = mOfflineMapsItemList.get(position);

        holder.mTextName.setText(item.getDisplayName());

        // Items that predate the update date get the main colour and the expired label only; no
        // size or days are shown.
        if (mCHSUpdateDate > item.getDownloadTime())
        {
            holder.mTextInfo.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_main_color));
            holder.mTextName.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_main_color));
            holder.mTextInfo.setText(mContext.getResources().getString(R.string.offline_maps_list_item_expired));
        }
        else
        {
            // From here the item is newer than the update date, so only its own age decides how it
            // looks.
            if (Utils.hasOfflineMapExpired(item.getDownloadTime()))
            {
                holder.mTextInfo.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_main_color));
                holder.mTextName.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_main_color));
            }
            else
            {
                // Only in-date rows follow mEnableControls and get gray info text with a black
                // name.
                holder.mImageView.setEnabled(mEnableControls);
                holder.mTextName.setEnabled(mEnableControls);
                holder.mTextInfo.setEnabled(mEnableControls);
                holder.mTextInfo.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_gray));
                holder.mTextName.setTextColor(ContextCompat.getColor(mContext, R.color.telnedex_black));
            }
            // formatSizeAndDate repeats the age check, so an aged-out row gets the expired label
            // instead of days and size.
            holder.mTextInfo.setText(formatSizeAndDate(item.getMapSize(), item.getDownloadTime()));
        }

        // One listener serves all four views and tells them apart by view id. It captures this
        // bind's item and holder, so a recycled holder always reports its current item.
        View.OnClickListener onClickListener = v ->
        {
            switch (v.getId())
            {
            case R.id.imageIcon:
            case R.id.textMapName:
            case R.id.textMapInfo:
                mOnOfflineMapItemClickListener.onItemClick(item, false, null);
                break;

            case R.id.buttonDeletePopup:
                // Only the delete case passes the button; open clicks pass null.
                mOnOfflineMapItemClickListener.onItemClick(item, true, holder.mButtonDeletePopup);
                break;

            default:
                break;
            }
        };

        holder.mImageView.setOnClickListener(onClickListener);
        holder.mTextName.setOnClickListener(onClickListener);
        holder.mTextInfo.setOnClickListener(onClickListener);
        holder.mButtonDeletePopup.setOnClickListener(onClickListener);
    }

    /**
     * Keeps the caller's list by reference and sorts it in place. Later removeItem and removeAll
     * calls change the caller's list too.
     */
    void updateItemList(ArrayList<OfflineMapsItem> list)
    {
        mOfflineMapsItemList = list;
        sortArrayList();
        notifyDataSetChanged();
    }

    void removeItem(OfflineMapsItem item)
    {
        // OfflineMapsItem does not override equals, so only the same instance is removed.
        mOfflineMapsItemList.remove(item);
        sortArrayList();
        notifyDataSetChanged();
    }

    void removeAll()
    {
        // Empties the list given to updateItemList, not a copy.
        mOfflineMapsItemList.clear();
        notifyDataSetChanged();
    }

    void enableControls(boolean enable)
    {
        mEnableControls = enable;
    }

    /**
     * Returns the index of the first item whose region key equals id, or -1. A null id matches
     * nothing.
     */
    int getItemPosition(String id)
    {
        int i;

        for (i = 0; i < mOfflineMapsItemList.size(); i++)
        {
            if (mOfflineMapsItemList.get(i).getRegionKeyName().equals(id))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Joins the days text and the size with three spaces, for example the formatted days for 18
     * followed by "2.5 MB".
     */
    private String formatSizeAndDate(long size, long date)
    {
        String info;

        if (Utils.hasOfflineMapExpired(date))
        {
            info = mContext.getResources().getString(R.string.offline_maps_list_item_expired);
        }
        else
        {
            info = formatDaysRemaining(date) + "   ";
            info += formatMapFileSize(size);
        }

        return info;
    }

    private String formatDaysRemaining(long date)
    {
        // Counts down from 30, for example 12 days passed gives 18.
        long remaining = 30 - Utils.getDaysPassed(date);

        // The string resource must take one integer argument. The default locale decides how
        // digits are written.
        return String.format(Locale.getDefault(), mContext.getResources().getString(R.string.offline_maps_list_item_expiration), remaining);
    }

    private String formatMapFileSize(long mapFileSize)
    {
        // "#.#" keeps at most one decimal and drops a trailing zero.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String sizeStr;

        // Comparisons are strict, so exactly 1,048,576 bytes falls to the KB branch and shows
        // "1024 KB", while 2,621,440 bytes shows "2.5 MB".
        if (mapFileSize > MB)
        {
            sizeStr = decimalFormat.format(mapFileSize / (double)MB) + " MB";
        }
        else if (mapFileSize > KB)
        {
            sizeStr = decimalFormat.format(mapFileSize / (double)KB) + " KB";
        }
        else
        {
            // Byte counts are whole numbers, so no decimal appears.
            sizeStr = decimalFormat.format(mapFileSize) + " B";
        }

        return sizeStr;
    }

    /**
     * isDeleteClick is true only for the delete button, and button is non-null only in that case.
     */
    public interface OnOfflineMapItemClickListener
    {
        void onItemClick(OfflineMapsItem item, boolean isDeleteClick, Button button);
    }

    /**
     * Comparing item2 to item1 gives descending download time. Collections.sort is stable, so
     * items with equal times keep their relative order.
     */
    private void sortArrayList()
    {
        // Newest downloads first
        Collections.sort(mOfflineMapsItemList, (item1, item2) -> Long.compare(item2.getDownloadTime(), item1.getDownloadTime()));
    }
}
