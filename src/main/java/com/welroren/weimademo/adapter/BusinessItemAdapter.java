/*
 * Shows a list of Store records as rows with a logo, name and address, and opens
 * BusinessDetailsActivity for the tapped store. RecyclerView calls onCreateViewHolder to inflate a
 * row and look up its views once, then onBindViewHolder to fill that holder for a position.
 * Holders are reused for other positions, so binding sets each shown field again. getItemCount
 * reads the caller's list, so the row count follows that list.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.activity.BusinessDetailsActivity;
import com.welroren.weimademo.model.Store;

import java.util.List;

public class BusinessItemAdapter extends RecyclerView.Adapter<BusinessItemAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    /**
     * Assigned, not copied, from the constructor argument, so later changes the caller makes to
     * that list show once the adapter is notified.
     */
    private List<Store> myList;
    private Context context;
    public BusinessItemAdapter(Context context, List<Store> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        RoundedImageView rivIcon;
        TextView title;
        XLHRatingBar ratingBar;
        TextView content;
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.weima_business_item,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivIcon= (RoundedImageView) view.findViewById(R.id.riv_business_head);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_business_title);
        viewHolder.content = (TextView) view.findViewById(R.id.tv_business_content);
        viewHolder.ratingBar= (XLHRatingBar) view.findViewById(R.id.ratingBar);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Store store = myList.get(position);
        // A null or empty logo falls back to default_avatar3. Setting the image in both branches
        // keeps a recycled row from keeping the logo of the store bound to it before.
        if(store.getLogo()!=null&&!store.getLogo().isEmpty())
        Picasso.with(context).load(store.getLogo()).into(holder.rivIcon);
        else
            holder.rivIcon.setImageResource(R.mipmap.default_avatar3);
        holder.title.setText(store.getName());
        // Only removes a rating listener; the bar's rating is not set from the store here.
        holder.ratingBar.setOnRatingChangeListener(null);
        holder.content.setText(store.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, BusinessDetailsActivity.class);
                // The store is passed under the key "store", which the detail screen has to read
                // with the same key. An object extra like this needs Store to be Serializable or
                // Parcelable.
                intent.putExtra("store",store);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return myList.size();
    }

}
