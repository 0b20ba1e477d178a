/*
 * Shows Store records as rows with a logo, name and address, and opens BusinessDetailsActivity for
 * the tapped store. onCreateViewHolder inflates weima_my_business_item and finds its views once
 * per holder. onBindViewHolder refills them for each position the holder is reused for. The list
 * is the caller's, held by reference, so getItemCount follows its size.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.activity.BusinessDetailsActivity;
import com.welroren.weimademo.model.Store;

import java.util.List;

public class MyBusinessItemAdapter extends RecyclerView.Adapter<MyBusinessItemAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    /**
     * Assigned, not copied, from the constructor argument; changes to the caller's list show after
     * the adapter is notified.
     */
    private List<Store> myList;
    private Context context;
    public MyBusinessItemAdapter(Context context, List<Store> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RoundedImageView rivIcon;
        TextView name;
        TextView address;
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.weima_my_business_item,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivIcon= (RoundedImageView) view.findViewById(R.id.iv_business_head);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_business_name);
        viewHolder.address = (TextView) view.findViewById(R.id.tv_business_address);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Store store = myList.get(position);
        // A null or empty logo shows default_avatar3. Both branches set the image, so a reused row
        // never keeps an earlier store's logo.
        if(store.getLogo()!=null&&!store.getLogo().isEmpty())
            Picasso.with(context).load(store.getLogo()).into(holder.rivIcon);
        else
            holder.rivIcon.setImageResource(R.mipmap.default_avatar3);
        holder.name.setText(store.getName());

        holder.address.setText(store.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, BusinessDetailsActivity.class);
                // The detail screen reads the store back under the key "store". Passing it as an
                // extra needs Store to be Serializable or Parcelable.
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
