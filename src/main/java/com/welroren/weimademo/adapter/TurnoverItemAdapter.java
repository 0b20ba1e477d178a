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
import com.welroren.weimademo.model.Turnover;
import com.welroren.weimademo.tools.MoneyFrom;

import java.util.List;

/**
 * Lists turnover entries. Avatar and name depend on source and symbol, and the source label comes
 * from MoneyFrom.
 */
public class TurnoverItemAdapter extends RecyclerView.Adapter<TurnoverItemAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<Turnover> myList;
    private Context context;
    public TurnoverItemAdapter(Context context, List<Turnover> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {

        RoundedImageView head;
        TextView money;
        TextView name;
        TextView time;
        TextView source;
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }
    /**
     * Appends to the shared list, then reports the new rows as inserted. With 10 rows and 5 added,
     * the call is notifyItemRangeInserted(10, 5).
     */
    public void addData(List<Turnover> list){
        myList.addAll(list);
        notifyItemRangeInserted(myList.size()-list.size(), list.size());
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.weima_my_turnover_item,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.head= (RoundedImageView) view.findViewById(R.id.riv_business_head);
        viewHolder.money = (TextView) view.findViewById(R.id.tv_money);
        viewHolder.name=(TextView)view.findViewById(R.id.tv_business_name);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.source = (TextView) view.findViewById(R.id.tv_business_source);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Turnover turnover = myList.get(position);
        // Source "2" is a withdrawal, with the fixed name "提现" and icon. Other entries take the
        // source user's head. The fallback is logo_circle when the user or head is missing or
        // empty, or when the load fails. The name starts empty, so a reused row shows none of
        // the entry bound before.
        holder.name.setText("");
        if(turnover.getSource().equals("2")){
            holder.name.setText("提现");
            holder.head.setImageResource(R.mipmap.put_money_icon);
        }else if(turnover.getSource_user()!=null){
        if(turnover.getSource_user().getHead()!=null&&turnover.getSource_user().getHead().length()>0)
        Picasso.with(context).load(turnover.getSource_user().getHead()).error(R.mipmap.logo_circle).into(holder.head);
        else  holder.head.setImageResource(R.mipmap.logo_circle);}
        else
        holder.head.setImageResource(R.mipmap.logo_circle);

        // Symbol "0" sets only the amount, so the name keeps what the source branch set. Other
        // symbols name the source user, if any, by store name before nickname.
        if(turnover.getSymbol().equals("0")){
            holder.money.setText(String.valueOf(turnover.getAmount()));

        }
        else{
            if(turnover.getSource_user()!=null&&turnover.getSource_user().getStore()!=null)
                holder.name.setText(turnover.getSource_user().getStore().getName());
            else if(turnover.getSource_user()!=null)
            holder.name.setText(turnover.getSource_user().getNickname());
            holder.money.setText(String.valueOf(turnover.getAmount()));
       }
        holder.time.setText(turnover.getTime());
        // Source must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        holder.source.setText(MoneyFrom.getMonryFrom(Integer.valueOf(turnover.getSource())));

        // An empty listener still makes the row view clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return myList.size();
    }

}
