/*
 * Lists every sub-category for the user id configured in Services, one per row. onCreateView
 * prepares the RecyclerView, hides the alert text and calls fetchData. fetchData requests the
 * sub-category endpoint when a connection is reported, otherwise it shows a toast. The callback
 * maps each "User_Sub_Category" object to a DataUtils holding id and name, then gives the list to
 * a new SubCategoryAdapter. The alert is shown only when the parsed list is empty.
 */
package dalrafen.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import dalrafen.ciestosolutions.com.Adapters.SubCategoryAdapter;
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

public class SubCategoryFragment extends Fragment {

    RecyclerView mRecyclerView;
    SubCategoryAdapter mAdapter;

    TextView tvAlert;

    MyAsyncInterface myAsyncInterface;
    MyAsyncTask myAsyncTask;
    ArrayList<DataUtils> dataList;
    DataUtils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_layout, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        tvAlert = view.findViewById(R.id.tvAlert);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The alert starts hidden and is revealed only by the reply callback, so it stays hidden
        // while loading, without a connection or on a parse error.
        tvAlert.setVisibility(View.GONE);

        fetchData();


        return view;
    }

    public void fetchData(){
        myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                // A new list is made per reply, so items from an earlier fetch are replaced.
                dataList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");


                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // A missing "User_Sub_Category" object or any missing key below throws
                        // JSONException and skips the rest of the parse.
                        JSONObject subCategory = jsonObject2.getJSONObject("User_Sub_Category");

                        subCategoryValue0 = subCategory.getString("0");
                        subCategoryValue1 = subCategory.getString("1");
                        subCategoryValue2 = subCategory.getString("2");
                        subCategoryValue3 = subCategory.getString("3");

                        Sub_Category_Id = subCategory.getString("Sub_Category_Id");
                        _Category_Id = subCategory.getString("_Category_Id");
                        Sub_Category_Name = subCategory.getString("Sub_Category_Name");
                        _User_Id = subCategory.getString("_User_Id");


                        // Only id and name reach the adapter; the other parsed values are kept
                        // just in the fields.
                        utils = new DataUtils();

                        utils.setSubCategoryId(Sub_Category_Id);
                        utils.setSubCategoryName(Sub_Category_Name);

                        dataList.add(utils);

                    }

                    // The alert is shown only after a successful parse of an empty "data" array.
                    if (dataList.isEmpty()){
                        tvAlert.setVisibility(View.VISIBLE);
                    }

                    mAdapter = new SubCategoryAdapter(getActivity(),dataList);
                    mRecyclerView.setAdapter(mAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Only the access key and the user id fill ALL_SUB_CATEGORY_URL's two %s, so no
        // sub-category filter is sent.
        String url = Services.SERVER_URL + String.format(Services.ALL_SUB_CATEGORY_URL,Services.AccessKey,Services.User_Id);

        myAsyncTask = new MyAsyncTask(getActivity(),myAsyncInterface,url);

        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_LONG).show();
        } else {
            myAsyncTask.execute();

        }




    }

    /**
     * These fields are written by the anonymous callback in fetchData and are overwritten for each
     * entry.
     */
    String subCategoryValue0,subCategoryValue1,subCategoryValue2,subCategoryValue3,Sub_Category_Id,_Category_Id,Sub_Category_Name,_User_Id;



}
