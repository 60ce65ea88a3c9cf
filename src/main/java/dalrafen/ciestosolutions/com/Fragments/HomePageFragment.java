package dalrafen.ciestosolutions.com.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dalrafen.ciestosolutions.com.Adapters.CustomPagerAdapter;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncInterface;
import dalrafen.ciestosolutions.com.AsyncTask.MyAsyncTask;
import dalrafen.ciestosolutions.com.Helper.ConnectionDetection;
import dalrafen.ciestosolutions.com.Helper.Services;
import dalrafen.ciestosolutions.com.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen with an image slider that advances on its own every few seconds.
 */
public  class HomePageFragment extends Fragment
{
    ViewPager mViewPager;
    ArrayList<String> pagerList;
    CustomPagerAdapter mCustomPagerAdapter;

    // for getting the data from json
    String Slider_Id,Slider_Img,_User_Id,s_0,s_1,s_2;
    int currentPage=0;
    Timer swipeTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_layout,container,false);
        mViewPager=view.findViewById(R.id.pager);

        // for auto scrolling
        fetchSliderData();

        return view;
    }

    /**** first fetch the data from json****/
    public  void fetchSliderData(){

        // The list is created before the request and shared with the timer below. Until the
        // response arrives its size is 0.
        pagerList=new ArrayList<>();



        MyAsyncInterface myAsyncInterface = new MyAsyncInterface() {
            @Override
            public void MyAsyncInterfaceMethod(String result) {
                try {


                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jArray = jsonObj.getJSONArray("data");


                    // Each element's "Slider" field becomes one page, kept in response order.
                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject obj=jArray.getJSONObject(i);

                        JSONObject t=obj.getJSONObject("Slider");


                            s_0= t.getString("0");
                            s_1= t.getString("1");
                            s_2=t.getString("2");

                            Slider_Id= t.getString("Slider_Id");
                            Slider_Img= t.getString("Slider");
                             _User_Id = t.getString("_User_Id");

                             pagerList.add(Slider_Img);



                    }

                    // call the adapter

                      mCustomPagerAdapter= new CustomPagerAdapter(getActivity(),pagerList);
                      // The adapter is set only after the response, so the pager is empty until
                      // then.
                      mViewPager.setAdapter(mCustomPagerAdapter);


                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        };
        /**** for getting the service calling*******/
        String sliderService= Services.SERVER_URL+ String.format(Services.SLIDER_URL,Services.AccessKey,Services.User_Id);
        MyAsyncTask myAsyncTask = new MyAsyncTask(getActivity(), myAsyncInterface, sliderService);




        if (!ConnectionDetection.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(),R.string.noInternet,Toast.LENGTH_LONG).show();

        }else{

            myAsyncTask.execute();
        }



        /*********for auto scrolling*************/
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Wraps back to 0 after the last page. With 3 slides the pages go 0, 1, 2, 0.
                // While the list is empty, every tick shows page 0.
                if (currentPage >= pagerList.size()) {
                    currentPage = 0;
                }
                // Post-increment shows the current page, then moves the index on to the next one.
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };

        // The Timer runs on its own thread. handler.post moves each page change onto the main
        // thread, where this Handler was created and where views may be touched. The first tick
        // comes after 200 ms, then one every 4500 ms, until the view is destroyed.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 200, 4500);





    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view starts its own timer in fetchSliderData.
        swipeTimer.cancel();
    }
}
