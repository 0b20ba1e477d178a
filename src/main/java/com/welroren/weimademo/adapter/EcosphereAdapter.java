/*
 * Lists MyEcosphere records as rows with a head image, a nickname and a place name built from the
 * record's area info. onCreateViewHolder inflates weima_my_ecosphere and finds its three views
 * once per holder, and onBindViewHolder refills them whenever the holder is reused for a position.
 * The list is the caller's own, held by reference, and getItemCount reads its current size.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.MyEcosphere;

import java.util.List;

public class EcosphereAdapter extends RecyclerView.Adapter<EcosphereAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<MyEcosphere> myList;
    private Context context;
    /**
     * Stays null until setOnClickItemProcess is called.
     */
    protected OnClickItemProcess onClickItemProcess;
    public EcosphereAdapter(Context context, List<MyEcosphere> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView rivHead;
        TextView userName;
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
    //设置回调监听
    public void setOnClickItemProcess(OnClickItemProcess onClickItemProcess) {
        this.onClickItemProcess = onClickItemProcess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.weima_my_ecosphere, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivHead = (RoundedImageView) view.findViewById(R.id.riv_user_head);
        viewHolder.userName = (TextView) view.findViewById(R.id.tv_user_name);
        viewHolder.address= (TextView) view.findViewById(R.id.tv_address);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyEcosphere ecosphere = myList.get(position);
        Picasso.with(context).load(ecosphere.getHead()).into(holder.rivHead);
        holder.userName.setText(ecosphere.getNickname());
        // Joins the province short name, city name and area name with no separator between them.
        // Each nested getter result is used directly, so every record needs its area info with all
        // three parts present.
        String address=ecosphere.getAreainfo().getProvince().getShortname() +
                ecosphere.getAreainfo().getCity().getAreaname() +
                ecosphere.getAreainfo().getArea().getAreaname();
        holder.address.setText(address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

}
