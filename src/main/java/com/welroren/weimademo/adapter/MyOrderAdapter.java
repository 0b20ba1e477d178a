/*
 * Lists Order records as rows with the paying user's avatar, a time, an amount and a fixed title,
 * and reports a tap to the caller. onCreateViewHolder inflates weima_my_order_item and finds the
 * four views once. onBindViewHolder fills them for a position. A tap calls the OnClickItemProcess
 * from setOnClickItemProcess with the order and its position, so that setter must run before any
 * row is tapped.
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
import com.welroren.weimademo.model.Order;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<Order> myList;
    private Context context;
    /**
     * Stays null until setOnClickItemProcess is called.
     */
    protected OnClickItemProcess onClickItemProcess;
    public MyOrderAdapter(Context context, List<Order> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView rivHead;
        TextView title;
        TextView time;
        TextView money;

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

        View view = mInflater.inflate(R.layout.weima_my_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivHead = (RoundedImageView) view.findViewById(R.id.riv_head);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.money= (TextView) view.findViewById(R.id.tv_money);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Order order = myList.get(position);
        // Orders without a user show the layout's default avatar, not that of a row bound before.
        if(order.getUser()!=null)
            Picasso.with(context).load(order.getUser().getHead()).into(holder.rivHead);
        else
            Picasso.with(context).load(R.mipmap.default_avatar3).into(holder.rivHead);
        // Time and amount are shown exactly as the order holds them, with no formatting.
        holder.time.setText(order.getTime());
        holder.money.setText(order.getAmount());
        // Every row gets the same title, "扫码收款", whatever the order contains.
        holder.title.setText("扫码收款");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           // Hands back the order and the position this holder was bound with.
           onClickItemProcess.onClickItem(order,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

}
