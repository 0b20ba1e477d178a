/*
 * Lists Bouns records as rows with a head image, an expiry line, an amount and a used or unused
 * state, and reports a tap to the caller. onCreateViewHolder inflates weima_couns_item and finds
 * the five views once, and onBindViewHolder fills them for a position. A tap calls the
 * OnClickItemProcess given to setOnClickItemProcess with the record and its position, so the
 * setter has to be called before any row can be tapped.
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
import com.welroren.weimademo.model.Bouns;

import java.util.List;

public class ConsumeAdapter extends RecyclerView.Adapter<ConsumeAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<Bouns> myList;
    private Context context;
    /**
     * Stays null until setOnClickItemProcess is called.
     */
    protected OnClickItemProcess onClickItemProcess;
    public ConsumeAdapter(Context context, List<Bouns> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView rivHead;
        TextView title;
        TextView time;
        TextView money;
        TextView status;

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

        View view = mInflater.inflate(R.layout.weima_couns_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivHead = (RoundedImageView) view.findViewById(R.id.image);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.money= (TextView) view.findViewById(R.id.tv_money);
        viewHolder.status= (TextView) view.findViewById(R.id.tv_status);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Bouns bouns = myList.get(position);
        Picasso.with(context).load(bouns.getHead()).into(holder.rivHead);
        // Keeps the text before the first space: "a b" gives "a", and a value with no space is
        // kept whole.
        String time=bouns.getTime().split(" ")[0];
        holder.time.setText("有效期至："+time);
        holder.money.setText("¥"+bouns.getAmount());
        // Only the exact string "0" counts as unused; every other status value shows as used.
        if(bouns.getStatus().equals("0"))
            holder.status.setText("未使用");
        else  holder.status.setText("已使用");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the record and the position this holder was bound with.
                onClickItemProcess.onClickItem(bouns,position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

}
