/*
 * Shows the products of one sub-category as a two-column grid. onCreateView reads the sub-category
 * id from the fragment arguments, prepares the RecyclerView and calls fetchData. fetchData builds
 * the request URL from Services and runs MyAsyncTask only when ConnectionDetection reports a
 * connection. Its callback parses the reply's "data" array, turns each "Product" object into a
 * DataUtils holding id, name and full image URL, and hands the list to a new ProductAdapter. With
 * no connection a toast is shown and no adapter is set.
 */
package dalrafen.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dalrafen.ciestosolutions.com.Adapters.ProductAdapter;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncTask;
import dalrafen.ciestosolutions.com.Helper.ConnectionDetection;
import dalrafen.ciestosolutions.com.Helper.DataUtils;
import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends Fragment {

    RecyclerView mRecyclerView;
    ProductAdapter mAdapter;

    MyAsyncInterface myAsyncInterface;
    MyAsyncTask myAsyncTask;
    ArrayList<DataUtils> dataList;
    DataUtils utils;

    String _Category_Id,_Sub_Category_Id;
    String SubCategoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_layout, container, false);

        // The caller must put a "SubCategoryId" string in the arguments; fetchData substitutes it
        // for the second %s of PRODUCT_URL.
        SubCategoryId = getArguments().getString("SubCategoryId");

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // A span count of 2 places two products on each row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        // This runs after mRecyclerView is assigned, because the reply callback sets its adapter.
        fetchData();


        return view;
    }

    /**
     * These fields are overwritten on every loop pass, so after parsing they hold the last
     * product's values.
     */
    String productValue0,productValue1,productValue2,productValue3,productValue4,productValue5,productValue6,productValue7,
            productValue8,productValue9,productValue10,productValue11,
            Product_Id,Purpose,Product_Name,Product_Image,
            Product_Cost,Product_Description,Meta_Keyword,Meta_Description,Status,_User_Id;

    public void fetchData(){
        myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                // Each reply starts a fresh list, so a repeated fetch replaces the shown items
                // rather than appending to them.
                dataList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // org.json's getJSONObject and getString throw JSONException when a key is
                        // missing. One incomplete product therefore aborts the whole parse, and no
                        // adapter is set.
                        JSONObject Product = jsonObject2.getJSONObject("Product");

                        productValue0 = Product.getString("0");
                        productValue1 = Product.getString("1");
                        productValue2 = Product.getString("2");
                        productValue3 = Product.getString("3");
                        productValue4 = Product.getString("4");
                        productValue5 = Product.getString("5");
                        productValue6 = Product.getString("6");
                        productValue7 = Product.getString("7");
                        productValue8 = Product.getString("8");
                        productValue9 = Product.getString("9");
                        productValue10 = Product.getString("10");
                        productValue11 = Product.getString("11");

                        Product_Id =  Product.getString("Product_Id");
                        _Category_Id =  Product.getString("_Category_Id");
                        _Sub_Category_Id =  Product.getString("_Sub_Category_Id");
                        _User_Id =  Product.getString("_User_Id");
                        Purpose =  Product.getString("Purpose");
                        Product_Name =  Product.getString("Product_Name");
                        Product_Image =  Product.getString("Product_Image");
                        Product_Cost =  Product.getString("Product_Cost");
                        Product_Description =  Product.getString("Product_Description");
                        Meta_Keyword =  Product.getString("Meta_Keyword");
                        Meta_Description =  Product.getString("Meta_Description");
                        Status =  Product.getString("Status");


                        utils = new DataUtils();

                        utils.setProductId(Product_Id);
                        utils.setProductName(Product_Name);
                        // The stored image value is only a file name, so it is prefixed with the
                        // image base address. For example, "a.jpg" becomes PRODUCT_IMAGE_URL
                        // followed by "a.jpg".
                        utils.setProductImage(Services.PRODUCT_IMAGE_URL+Product_Image);


                        dataList.add(utils);

                    }

                    // The adapter is built once after the loop. An empty "data" array yields an
                    // empty grid.
                    mAdapter = new ProductAdapter(getActivity(),dataList);
                    mRecyclerView.setAdapter(mAdapter);


                } catch (JSONException e) {
                    // Parse errors are only printed; the user sees nothing and the list keeps its
                    // previous adapter, if any.
                    e.printStackTrace();
                }
            }
        };
        // String.format fills the access key, the sub-category id and the user id into
        // PRODUCT_URL's three %s in that order, and the result is appended to SERVER_URL.
        String url = Services.SERVER_URL + String.format(Services.PRODUCT_URL,Services.AccessKey,SubCategoryId,Services.User_Id);

        myAsyncTask = new MyAsyncTask(getActivity(),myAsyncInterface,url);

        // The task is created before the check but executed only when a connection is reported.
        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_LONG).show();
        } else {
            myAsyncTask.execute();

        }




    }
}
