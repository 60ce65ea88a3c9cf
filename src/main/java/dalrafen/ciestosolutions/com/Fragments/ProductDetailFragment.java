/*
 * Loads one product's details from the server, using the id passed in the fragment arguments, and
 * shows its name, HTML description and image. onCreateView reads "ProductId", binds the views and
 * calls fetchData, whose callback parses the reply and updates those views. The inquiry button
 * replaces this screen with ContactUsFragment. It passes along the fetched Product_Name and sets
 * the static isFromDetails flag, which tells ContactUsFragment to pre-fill that name.
 */
package dalrafen.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncTask;
import dalrafen.ciestosolutions.com.Helper.ConnectionDetection;
import dalrafen.ciestosolutions.com.Helper.ImageLoader;
import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailFragment extends Fragment {
    ImageView ivProductImage;
    TextView tvProductName;
    WebView tvProductDesc;
    Button btnInquiry;

    MyAsyncInterface myAsyncInterface;
    MyAsyncTask myAsyncTask;
    ImageLoader imageLoader;


    // for setting the product json values
    String s_0,s_1,s_2,s_3,s_4,s_5,s_6,s_7,s_8,s_9,s_10,s_11;
    String Product_Id,_Category_Id,_Sub_Category_Id,_User_Id,Purpose;
    String Product_Name,Product_Image,Product_Cost,Product_Description,Meta_Keyword,Meta_Description;
    String Status;

    /**
     * Static, so it is shared by every instance. It is set true just before ContactUsFragment is
     * shown, and ContactUsFragment resets it to false after reading its arguments.
     */
    public static boolean isFromDetails=false;


    //for recieving product id from the arguments
String ProductId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     View view=inflater.inflate(R.layout.product_details_layout,container,false);

        // Arguments must hold "ProductId". The value is put into the detail URL in fetchData.
        ProductId=getArguments().getString("ProductId");
        ivProductImage=view.findViewById(R.id.ivProductImage);
        tvProductName=view.findViewById(R.id.tvProductName);
        tvProductDesc=view.findViewById(R.id.tvProductDesc);
        btnInquiry=view.findViewById(R.id.btnInquiry);


        // Created before fetchData because the reply callback uses it to show the product image.
        imageLoader=new ImageLoader(getActivity());
        fetchData();


        // on Inquiry button  click listener
        btnInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the transaction commits, because ContactUsFragment
                // reads it in its own onCreateView.
                isFromDetails=true;
                ContactUsFragment contactUsFragment = new ContactUsFragment();
                Bundle bundle=new Bundle();
                // This is the name from the last reply. It is null if the reply has not arrived
                // yet, and in that case ContactUsFragment shows its default instead.
                bundle.putString("Product_Name",Product_Name);
                contactUsFragment.setArguments(bundle);
                FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_container,contactUsFragment);
                // Adding to the back stack under the class name lets back return to this detail
                // screen.
                fragmentTransaction.addToBackStack(contactUsFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });


        return view;
    }
    public void fetchData(){
        myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                try {


                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jArray = jsonObj.getJSONArray("data");





                    // Each entry overwrites the fields and the views, so when "data" holds more
                    // than one product, the last one is what stays on screen.
                    for (int i = 0; i < jArray.length(); i++)

                    {
                        JSONObject obj=jArray.getJSONObject(i);

                        JSONObject t=obj.getJSONObject("Product");

                            s_0= t.getString("0");
                            s_1= t.getString("1");
                            s_2=t.getString("2");
                            s_3= t.getString("3");
                            s_4= t.getString("4");
                            s_5= t.getString("5");
                            s_6= t.getString("6");
                            s_7= t.getString("7");
                            s_8= t.getString("8");
                            s_9= t.getString("9");
                            s_10= t.getString("10");
                            s_11= t.getString("11");
                            Product_Id= t.getString("Product_Id");
                            _Category_Id= t.getString("_Category_Id");
                            _Sub_Category_Id= t.getString("_Sub_Category_Id");
                            _User_Id= t.getString("_User_Id");
                            Purpose= t.getString("Purpose");
                            Product_Name= t.getString("Product_Name");
                            Product_Image= t.getString("Product_Image");
                            Product_Cost= t.getString("Product_Cost");
                            Product_Description= t.getString("Product_Description");
                            Meta_Keyword= t.getString("Meta_Keyword");
                            Meta_Description= t.getString("Meta_Description");
                            Status= t.getString("Status");


                        // INVISIBLE keeps the WebView's space in the layout. The empty description
                        // is still loaded below.
                        if(Product_Description.equals("")){
                            tvProductDesc.setVisibility(View.INVISIBLE);

                        }


                        tvProductName.setText(Product_Name);
                        // With a null base URL, the description is shown as an HTML page with no
                        // origin.
                        tvProductDesc.loadDataWithBaseURL(null, Product_Description, "text/html", "utf-8", null);

                        // image loader
                        imageLoader.DisplayImage(Services.PRODUCT_IMAGE_URL+Product_Image,ivProductImage);

                        ivProductImage.setBackgroundColor(ivProductImage.getResources().getColor(R.color.white));

                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        };
        // AccessKey, ProductId and User_Id fill the PRODUCT_DETAIL placeholders in that order.
        String productDetailService= Services.SERVER_URL+ String.format(Services.PRODUCT_DETAIL
                ,Services.AccessKey,ProductId,Services.User_Id);

        /**** for getting the service calling*******/
        myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, productDetailService);
        //check for internet connection if yes retrieve data from server

        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(),R.string.noInternet,Toast.LENGTH_LONG).show();

        }else{

            myAsyncTask.execute();
        }

    }
}
