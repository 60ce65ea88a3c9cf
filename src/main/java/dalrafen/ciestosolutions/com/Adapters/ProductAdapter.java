/*
 * Binds a list of DataUtils product items into RecyclerView cells. Each bind sets the name, starts
 * an image download from the item's image URL, and attaches a click listener. The listener
 * replaces whatever is in layout_container with a ProductDetailFragment that carries the product
 * id in its arguments. The transaction goes on the back stack, so Back returns to this grid.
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
import android.widget.ImageView;
import android.widget.TextView;

import dalrafen.ciestosolutions.com.Fragments.ProductDetailFragment;
import dalrafen.ciestosolutions.com.Helper.DataUtils;
import dalrafen.ciestosolutions.com.Helper.ImageLoader;
import dalrafen.ciestosolutions.com.R;

import java.util.ArrayList;

/**
 * One grid cell per product, with its image and name. A tap opens the product's detail.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    Context context;
    ArrayList<DataUtils> dataList;
    ImageLoader imageLoader;

    public ProductAdapter(Context context, ArrayList<DataUtils> dataList) {
        this.context = context;
        this.dataList = dataList;
        // One loader serves every cell, and each DisplayImage call starts its own download.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.product_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is declared final so that the click listener below can capture the item bound
        // at this position.
        final DataUtils utils = dataList.get(position);
        holder.tvProductName.setText(utils.getProductName());
        // getProductImage is used as a full URL; nothing is prefixed here, unlike the slider
        // pages.
        imageLoader.DisplayImage(utils.getProductImage(), holder.ivProductImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                Bundle bundle = new Bundle();
                // The id reaches the detail fragment only through this "ProductId" string
                // argument.
                bundle.putString("ProductId", utils.getProductId());
                productDetailFragment.setArguments(bundle);
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not a FragmentActivity, such as the application context.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.layout_container, productDetailFragment);
                // Naming the back stack entry after the fragment class lets Back pop this step and
                // show the product grid again.
                fragmentTransaction.addToBackStack(productDetailFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductImage;
        TextView tvProductName;

        ViewHolder(View itemView) {
            super(itemView);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvProductName = itemView.findViewById(R.id.tvProductName);
        }
    }
}
