/*
 * Shows sub-categories as text-only rows with no image loading. A tap replaces layout_container
 * with a ProductFragment whose arguments carry the row's id under "SubCategoryId". That
 * transaction is pushed on the back stack, so Back returns to this list. The adapter only reads
 * dataList and never changes it.
 */
package dalrafen.ciestosolutions.com.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalrafen.ciestosolutions.com.Fragments.ProductFragment;
import dalrafen.ciestosolutions.com.Helper.DataUtils;
import dalrafen.ciestosolutions.com.R;

import java.util.ArrayList;

/**
 * One row per sub-category name. A tap opens the products of that sub-category.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    Context context;
    ArrayList<DataUtils> dataList;

    public SubCategoryAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sub_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets a fresh listener, so a recycled row opens the sub-category it shows now,
        // not the one it showed before.
        final DataUtils utils = dataList.get(position);
        holder.tvSubCategoryName.setText(utils.getSubCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductFragment productFragment = new ProductFragment();
                Bundle bundle = new Bundle();
                // ProductFragment receives the id as a string argument; BrowseTest reads it back
                // from the opened fragment's arguments.
                bundle.putString("SubCategoryId", utils.getSubCategoryId());
                productFragment.setArguments(bundle);
                // This works only when the context is a FragmentActivity; any other context makes
                // the cast throw.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.layout_container, productFragment);
                fragmentTransaction.addToBackStack(productFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubCategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            tvSubCategoryName = itemView.findViewById(R.id.tvSubCategoryName);
        }
    }
}
