/*
 * Shows the company's contact details and map location from the server, and lets the user send a
 * product inquiry. onCreateView binds the views and pre-fills the product name when
 * ProductDetailFragment has set its static isFromDetails flag. It then starts fetchData and wires
 * the send button. fetchData's callback takes the first "Contact" record, fills the text views
 * and, once the map is ready, adds a green marker at the record's coordinates. The send button
 * checks the five inputs in a fixed order, stores them in fields, and only then calls submitData,
 * which reads those fields to build the POST body.
 */
package dalrafen.ciestosolutions.com.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncTask;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncTaskPost;
import dalrafen.ciestosolutions.com.Helper.ConnectionDetection;
import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.MainActivity;
import dalrafen.ciestosolutions.com.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment {
    GoogleMap mMap;
    SupportMapFragment mapFragment;
    LatLng latLng;
    EditText edtProduct,edtContactNo,edtEmail,edtMessage,edtName;
    Button btnSendMessage;
    /**
     * Filled from the "Contact" object in fetchData. Latitude and Longitude stay strings until
     * they are parsed into latLng.
     */
    String Company_Name,Country,Address,PIN_Code,Email_Id,Phone,City,Longitude,Latitude;

    TextView tvAddress,tvCity,tvCompanyName,tvEmail,tvPhone,tvCountry,tvPinCode;

    MyAsyncTask myAsyncTask;
    MyAsyncInterface  myAsyncInterface;

    String s_0,s_1,s_2,s_3,s_4,s_5,s_6,s_7,s_8;
    String PName;

    // *******posting data **********
    HashMap<String,String> postData;

    /**
     * The click handler sets these just before it calls submitData. submitData reads these fields,
     * not the EditTexts, so they must be set first.
     */
    String product,contactNo,email,message,name;
    String email_val="^[A-Za-z]+[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.contact_us_layout,container,false);
        edtProduct=view.findViewById(R.id.edtProduct);
        edtContactNo=view.findViewById(R.id.edtContactNo);
        edtEmail=view.findViewById(R.id.edtEmail);
        edtMessage=view.findViewById(R.id.edtMessage);
        edtName=view.findViewById(R.id.edtName);

        btnSendMessage=view.findViewById(R.id.btnSendMessage);

        tvAddress=view.findViewById(R.id.tvAddress);
        tvCity=view.findViewById(R.id.tvCity);
        tvCompanyName=view.findViewById(R.id.tvCompanyName);
        tvEmail=view.findViewById(R.id.tvEmail);
        tvPhone=view.findViewById(R.id.tvPhone);
        tvCountry=view.findViewById(R.id.tvCountry);
        tvPinCode=view.findViewById(R.id.tvPinCode);

       // The map is a fragment nested inside this fragment's layout, so it is looked up in the
       // child fragment manager. fetchData later calls getMapAsync on it.
       mapFragment=(SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);



       //from product detail page this part will work
        if(ProductDetailFragment.isFromDetails){
            // Bundle.getString with a default returns "D" when the key is absent or mapped to
            // null, for example when the inquiry button was pressed before the product reply
            // arrived.
            PName=getArguments().getString("Product_Name","D");
            edtProduct.setText(PName);

            // Reset at once, so that a ContactUsFragment opened some other way does not try to
            // read product arguments.
            ProductDetailFragment.isFromDetails=false;
        }


        // Json of contect us
        fetchData();



        // on Send Messsage button click
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so no input is read or checked while offline.
                if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
                    Snackbar.make(v,R.string.noInternet,Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }else{
                    product=edtProduct.getText().toString().trim();
                    contactNo=edtContactNo.getText().toString().trim();
                    email=edtEmail.getText().toString().trim();
                    message=edtMessage.getText().toString().trim();
                    name=edtName.getText().toString().trim();

                    // Only the first failing check shows a message. The order is product, name,
                    // email empty, email format, contact number, then message.
                    if(product.equals("")){
                        Snackbar.make(v,"Please fill up Product Name",Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if(name.equals("")){
                        Snackbar.make(v,"Please fill up Name",Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if(email.equals("")) {
                        Snackbar.make(v, "Please fill up Email Id", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if(!email.matches(email_val)){
                        Snackbar.make(v,"Please fill up proper or valid Email Id",Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if(contactNo.equals("")){
                        Snackbar.make(v,"Please fill up Contact Number",Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else if(message.equals("")){
                        Snackbar.make(v,"Please fill up Message",Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else{

                        //post data to server
                           submitData();
                    }

                }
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

                    {
                        // Only index 0 of "data" is read. An empty array throws JSONException,
                        // which the catch below handles, and no view is updated.
                        JSONObject obj=jArray.getJSONObject(0);

                        JSONObject t=obj.getJSONObject("Contact");

                            s_0= t.getString("0");
                            s_1= t.getString("1");
                            s_2=t.getString("2");
                            s_3= t.getString("3");
                            s_4= t.getString("4");
                            s_5= t.getString("5");
                            s_6= t.getString("6");
                            s_7= t.getString("7");
                            s_8= t.getString("8");
                            Company_Name= t.getString("Company_Name");
                            Country= t.getString("Country");
                            Address= t.getString("Address");
                            PIN_Code= t.getString("PIN_Code");
                            Email_Id= t.getString("Email_Id");
                            Phone= t.getString("Phone");
                            City= t.getString("City");
                            Longitude= t.getString("Longitude");
                            Latitude= t.getString("Latitude");


                        // A non-numeric coordinate throws NumberFormatException here. The catch
                        // (Exception) below handles it, so the text views are left unset.
                        latLng= new LatLng(Double.valueOf(Latitude),Double.valueOf(Longitude));


                        // onMapReady may run later. It reads latLng and Company_Name from the
                        // fields as they are at that time.
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {

                                mMap = googleMap;

                                mMap.addMarker(new MarkerOptions().position(latLng).title(Company_Name)
                                        .draggable(true).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                                // moveCamera centres on the office first, then animateCamera zooms
                                // to level 15 around that centre.
                                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                                mMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
                            }
                        });

                        // The text views are set right after the map is requested, without waiting
                        // for onMapReady.
                        tvEmail.setText(Email_Id);
                        tvCompanyName.setText(Company_Name);
                        tvPinCode.setText(PIN_Code);
                        tvCity.setText(City);
                        tvCountry.setText(Country);
                        tvAddress.setText(Address);
                        tvPhone.setText(Phone);



                    }

                }catch(Exception e){
                    // Any parse failure ends up here: a missing key, a bad coordinate or a
                    // non-JSON reply. The screen is left with empty fields and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        };
        // AccessKey and User_Id fill the CONTACT_US template's placeholders in that order.
        String contactUsService= Services.SERVER_URL+ String.format(Services.CONTACT_US,Services.AccessKey,Services.User_Id);

        // The task is built even when offline, but execute runs only in the connected branch.
        myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, contactUsService);
        //check for internet connection if yes retrieve data from server

        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(),R.string.noInternet,Toast.LENGTH_LONG).show();

        }else{

            myAsyncTask.execute();
        }

    }

    // function for submiting the data
    public void submitData(){

        // Handles the inquiry reply. Only a "data" value of "1" counts as success, and any other
        // value, or a reply without one, shows the retry message. Nothing shows once the user has
        // left this screen.
        MyAsyncInterface mAsyncInterface = new MyAsyncInterface() {
           @Override
           public void MyAsyncInterfaceMethod(String result) {
               if (!isAdded()) return;
               try {
                   JSONObject jsonObject= new JSONObject(result);

                   // to check whether the inquiry send or not
                   if(jsonObject.getString("data").equals("1")){
                       Toast.makeText(getActivity(),"Your Inquiry send successfully......",Toast.LENGTH_LONG).show();
                       // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in
                       // a fresh task, so pressing back after a successful send cannot return to
                       // this form.
                       Intent i=new Intent(getActivity(),MainActivity.class);
                       i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       startActivity(i);

                   }else{

                       Toast.makeText(getActivity(),"Your Inquiry is send not \n try again......",Toast.LENGTH_LONG).show();
                       // send fail if not send data
                   }


               } catch (JSONException e) {
                   e.printStackTrace();
                   // A reply that is not JSON, or that lacks a "data" key, gets the same retry
                   // message as a failed send.
                   Toast.makeText(getActivity(),"Your Inquiry is send not \n try again......",Toast.LENGTH_LONG).show();
               }



           }
       };


        // The URL has no query string. The access key and user id travel in the POST body instead.
        String serviceUrl=Services.SERVER_URL+Services.INQUIRY_URL;

        // A new map is built on each send, so no values carry over from an earlier inquiry.
        postData=new HashMap<>();
        postData.put("accesskey",Services.AccessKey);
        postData.put("User_Id",Services.User_Id);
        postData.put("Product_Name",product);
        postData.put("Name",name);
        postData.put("Contact_No",contactNo);
        postData.put("Email_Id",email);
        postData.put("Message",message);

        // call the async interface to submit the data
         MyAsyncTaskPost myAsyncTaskPost= new MyAsyncTaskPost(getActivity(),mAsyncInterface,serviceUrl,postData);

        // submitData repeats the connectivity check itself rather than relying on its caller.
        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(),R.string.noInternet,Toast.LENGTH_LONG).show();

        }else{

            myAsyncTaskPost.execute();
        }


    }

}
