/*
 * Lets the user pick a location from a list and returns the choice to the caller. The list is
 * parsed from the JSON asset locations.txt on a pool thread and kept in a static field, so later
 * openings of the screen fill the adapter at once without reading the asset again. Handler message
 * 288 brings the parsed list back to the main thread and ends the loading state; tapping a row
 * returns its id and name with result code 320.
 */
package com.taobao.itucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.itucao.R;
import com.taobao.itucao.adaptor.LocationAdaptor;
import com.taobao.itucao.model.Location;
import com.taobao.itucao.util.JsonUtil;
import com.taobao.itucao.util.ThreadPoolUtils;

import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class LocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView locationList;

    private LocationAdaptor locationAdaptor;

    private Handler mHandler;

    /**
     * Static, so the parsed list outlives each activity instance; it is written on the pool thread
     * and read on the main thread.
     */
    private static List<Location> locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_list);

        ((Button) findViewById(R.id.back)).setOnClickListener(backListener);
        // The starting intent must carry extras; without a location_name the title keeps its
        // layout text.
        String locationName = getIntent().getExtras().getString("location_name");
        if (locationName != null) {
            ((TextView) findViewById(R.id.title)).setText("当前：" + locationName);
        }

        locationList = (ListView) findViewById(R.id.locationList);
        locationList.setOnItemClickListener(this);

        locationAdaptor = new LocationAdaptor(this);

        mHandler = new MyHandler(this) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // 地点数据加载完成
                case 288:
                    // Skips a parse that produced null or no items; endLoading still runs.
                    if (locations != null && !locations.isEmpty()) {
                        locationAdaptor.addAll(locations);
                    }
                    endLoading();
                    break;
                }
            }

        };

        if (locations != null && !locations.isEmpty()) {
            locationAdaptor.addAll(locations);
        } else {
            initLocations();
        }

        locationList.setAdapter(locationAdaptor);
    }

    private void initLocations() {
        startLoading();
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; when the asset text is empty no message is sent, so
                // the loading state is not ended from here.
                String locationJson = getFromAssets("locations.txt");
                if (!TextUtils.isEmpty(locationJson)) {
                    locations = JsonUtil.convert(Location.class, locationJson, null);
                    mHandler.sendEmptyMessage(288);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Location location = locationAdaptor.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putLong("location_id", location.getId());
        bundle.putString("location_name", location.getLocationName());
        Intent data = new Intent();
        data.putExtras(bundle);
        // 320 is the result code the caller sees for a chosen location, with location_id and
        // location_name in the extras.
        setResult(320, data);
        finish();
    }
    
    /**
     *  * 功能：Get assets下的文件内容
     * 
     * */
    private String getFromAssets(String fileName){ 
        String result = ""; 
        try {
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            InputStream in = getResources().getAssets().open(fileName); 
            //获取文件的字节数
            int length = in.available();
            //创建byte数组
            byte[]  buffer = new byte[length];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            in.close();
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            // Any exception is printed and the empty string is returned, which initLocations
            // treats as no data.
            e.printStackTrace();
        }

        return result;
    } }
